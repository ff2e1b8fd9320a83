package com.mivovex.android.rocketbrowser.ui.browser

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** The browser screen's state: the tab on show and whether it can go back or forward. */
@OptIn(ExperimentalCoroutinesApi::class)
class BrowserActivityViewModel : ViewModel() {
    val currentTab = MutableStateFlow<BrowserFragment?>(null)

    val canGoBack: Flow<Boolean> = currentTab.flatMapLatest { it?.canGoBackState ?: flowOf(false) }

    val canGoForward: Flow<Boolean> = currentTab.flatMapLatest { it?.canGoForwardState ?: flowOf(false) }
}
