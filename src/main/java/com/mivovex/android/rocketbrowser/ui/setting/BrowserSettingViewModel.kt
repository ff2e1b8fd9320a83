package com.mivovex.android.rocketbrowser.ui.setting

import config.SettingsRepository
import androidx.lifecycle.ViewModel

/** Browser settings page. */
class BrowserSettingViewModel(private val settingsRepository: SettingsRepository) : ViewModel()
