package com.mivovex.android.rocketbrowser.ui.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.browser.api.BrowserSettingsApi
import app.browser.store.BrowserSettingsStore
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.SearchHistoryDao
import app.data.dao.deleteAll
import app.data.dao.deleteAllCities
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import repository.HistoryRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** The browser screen's state: the tab on show and whether it can go back or forward. */
@OptIn(ExperimentalCoroutinesApi::class)
class BrowserActivityViewModel : ViewModel(), KoinComponent {
    /**
     * The tab whose back and forward state the two flows below follow; null means no tab, and both
     * then read false.
     */
    val currentTab = MutableStateFlow<BrowserFragment?>(null)

    /**
     * flatMapLatest drops the old tab's flow on each switch, so a replaced tab's state never leaks
     * into the new one.
     */
    val canGoBack: Flow<Boolean> = currentTab.flatMapLatest { it?.canGoBackState ?: flowOf(false) }

    val canGoForward: Flow<Boolean> = currentTab.flatMapLatest { it?.canGoForwardState ?: flowOf(false) }

    /** The browser settings the menu's sheets read and write. */
    val settingsStore: BrowserSettingsStore get() = get<BrowserSettingsApi>() as BrowserSettingsStore

    /** Stores the dark-mode sheet's choice: 0 default, 1 force dark, 2 follow the system. */
    fun selectSheetOption(option: Int) {
        // The write runs in viewModelScope and is cancelled if the view model is cleared first.
        viewModelScope.launch { settingsStore.setDarkMode(option) }
    }

    /** The stored dark-mode choice. */
    fun darkMode(): Int = runBlocking { settingsStore.observeDisplaySettings().first() }

    /** Stores the no-image sheet's choice (0 loads images). */
    fun setImageMode(mode: Int) {
        viewModelScope.launch { settingsStore.setImageMode(mode) }
    }

    /** Deletes the browsing history. */
    fun clearHistory() {
        // Reaches the DAO through HistoryRepositoryImpl; any other HistoryRepository binding
        // throws ClassCastException here.
        viewModelScope.launch { (get<HistoryRepository>() as HistoryRepositoryImpl).getHistoryDao().deleteAll() }
    }

    /** Deletes the search (form) history. */
    fun clearFormHistory() {
        viewModelScope.launch { get<SearchHistoryDao>().deleteAllCities() }
    }
}
