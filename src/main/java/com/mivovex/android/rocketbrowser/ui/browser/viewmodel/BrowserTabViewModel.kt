package com.mivovex.android.rocketbrowser.ui.browser.viewmodel

import navigation.NavigationRepository
import androidx.lifecycle.ViewModel
import app.browser.handlers.BrowserFlowState
import callback.TabItem
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/** Browser tabs. */
class BrowserTabViewModel(private val navigationRepository: NavigationRepository) : ViewModel() {
    /** The tabs' fragments in tab order; whoever changes it calls notifyTabsChanged(). */
    val tabs: MutableList<BrowserFragment> = mutableListOf()

    /** The tab list as of the last notifyTabsChanged(); every call emits, even when unchanged. */
    val tabsFlow = MutableSharedFlow<List<BrowserFragment>>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * Readers go through getOrNull, so an index outside tabs yields no current tab rather than a
     * crash.
     */
    private var index = -1

    /** Index of the selected tab in tabs, -1 when none is. */
    val currentIndex: Int
        get() = index

    /** The tabs as the preview lists them; tabs without a title show "首页". */
    val settings: Flow<List<TabItem>> = tabsFlow.map { list ->
        list.mapIndexed { i, f -> TabItem(i, f.title ?: "首页", f.icon, f.preview, i == index) }
    }

    /** The current tab's page title and URL (the search page's current-page row); nothing while it shows the home page. */
    val tabFlow: Flow<Pair<String, String>> = tabsFlow.mapNotNull { list ->
        list.getOrNull(index)?.takeIf { it.isWebPageShown }?.let { (it.title ?: "") to (it.webView?.url ?: it.mUrl) }
    }

    /** Address-input focus; replayed to a new collector until clearTabState(). */
    val browserState = MutableSharedFlow<BrowserFlowState>(1, 0, BufferOverflow.DROP_OLDEST)

    /** The tab list as last published. */
    val tabStates: List<BrowserFragment>
        get() = tabsFlow.replayCache.lastOrNull().orEmpty()

    /**
     * Emits nothing: settings and tabFlow see the new index only at the next notifyTabsChanged().
     */
    fun setCurrentIndex(index: Int) {
        this.index = index
    }

    fun notifyTabsChanged() {
        // toList() snapshots the list so later edits to tabs don't alter what was emitted; with
        // replay 1 and DROP_OLDEST, tryEmit never fails.
        tabsFlow.tryEmit(tabs.toList())
    }

    /** Forgets the last input-focus state so it is not applied again. */
    fun clearTabState() {
        browserState.resetReplayCache()
    }
}
