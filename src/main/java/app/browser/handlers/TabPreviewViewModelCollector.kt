/*
 * Drives the tab preview's privacy styling from the browser view model's isLoading flow, with each
 * value read as a boolean.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class TabPreviewViewModelCollector(
    private val tabPreviewFragment: TabPreviewFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = tabPreviewFragment.browserViewModel
        // Each emitted value reaches TabPreviewSelectionUpdater as its selected flag, and true
        // switches to privacy styling.
        val selectedFlow = viewModel.isLoading as kotlinx.coroutines.flow.Flow<Boolean>
        val selectionUpdater = TabPreviewSelectionUpdater(tabPreviewFragment)
        selectedFlow.collectLatest(selectionUpdater)
    }
}
