/*
 * Collects the view model's modeState flow and passes each value to ActivityModeBlock, suspending
 * until the flow ends or the coroutine is cancelled.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.CoroutineScope

class ViewModelFlowCollector(private val activity: BrowserActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.modeState.collect(ActivityModeBlock(activity))
    }
}
