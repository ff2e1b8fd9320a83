/*
 * Mirrors the view model's canGoForward flow onto the forward button, passing each emitted value
 * to the forward button updater.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class BrowserActivityForwardStateCollector(
    private val activity: BrowserActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val forwardEnabledFlow = viewModel.canGoForward
        val updater = BrowserActivityForwardButtonUpdater(activity)
        // collectLatest suspends here until the flow completes or the calling coroutine is
        // cancelled.
        forwardEnabledFlow.collectLatest(updater)
    }
}
