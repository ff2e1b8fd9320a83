package com.mivovex.android.rocketbrowser.ui.setting

import app.browser.api.BrowserSettingsApi
import app.browser.store.BrowserSettingsStore
import app.browser.store.UserAgentRepositoryImpl
import app.repository.UserAgentRepository
import ad.manager.AdSdkInitializer
import ad.manager.InitStateDone
import config.SettingsRepository
import kotlinx.coroutines.flow.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.SelectedItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.setting.handlers.preferenceUpdate

/** Browser settings page. */
class BrowserSettingViewModel(private val settingsRepository: SettingsRepository) : ViewModel(), KoinComponent {

    val userAgentRepository: UserAgentRepository by inject()

    fun settingsApi(): BrowserSettingsApi = settingsRepository.store

    /** What the browser screen reads: the reward-video offer is on once the ad SDK has started. */
    val settings: Flow<BrowserSettings> = AdSdkInitializer.sdkState.map { BrowserSettings(isRewardAdEnabled = it == InitStateDone) }

    /** The page font size in percent (100 until one is stored). */
    val fontSizeFlow: Flow<Int> = settingsRepository.store.observeReaderSettings()

    /** The user agent in use, null until the table has a preferred row. */
    val userAgentFlow: Flow<SelectedItem?> = (userAgentRepository as UserAgentRepositoryImpl).dao.observePreferred()

    /** Stores the font size; the store keeps only 80..160. */
    fun setFontSize(size: Int) {
        viewModelScope.launch { preferenceUpdate(this@BrowserSettingViewModel, size) }
    }

    /** Makes the agent with [id] the preferred one. */
    fun setUserAgent(id: Int) {
        viewModelScope.launch { (userAgentRepository as UserAgentRepositoryImpl).setPreferredAgent(id) }
    }
}

/** The settings the browser screen reads from [BrowserSettingViewModel.settings]. */
data class BrowserSettings(val isRewardAdEnabled: Boolean)
