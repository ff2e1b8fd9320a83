/*
 * Passes each tab list from the tab view model's settings flow to the fragment's
 * collectTabPreviews, so the previews follow every emission.
 */
package app.browser.handlers

import callback.TabItem
import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class TabPreviewTabsCollector(
    private val tabPreviewFragment: TabPreviewFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = tabPreviewFragment.tabViewModel
        val settingsFlow = viewModel.settings
        val settingsCollector: suspend (List<TabItem>) -> Unit = { tabPreviewFragment.collectTabPreviews(it) }
        // collectLatest keeps this call suspended until the flow ends or the caller's coroutine is
        // cancelled.
        settingsFlow.collectLatest(settingsCollector)
    }
}
