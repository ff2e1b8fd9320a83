/*
 * Mirrors the view model's canGoBack flow onto the back button, passing each emitted value to the
 * back button updater.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class BrowserActivityBackStateCollector(
    private val activity: BrowserActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val backEnabledFlow = viewModel.canGoBack
        val updater = BrowserActivityBackButtonUpdater(activity)
        // collectLatest suspends here until the flow ends or the calling coroutine is cancelled.
        backEnabledFlow.collectLatest(updater)
    }
}
