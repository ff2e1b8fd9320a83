/*
 * Forwards each value from the activity view model's eventFlow to a new
 * BrowserActivityFlowCollector.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.flow.collectLatest

class BrowserEventCollector(private val activity: BrowserActivity) {
    suspend fun collect() {
        val flow = (activity).viewModel().eventFlow
        // collectLatest cancels handling of an event still suspended when a newer event arrives.
        flow.collectLatest {
            BrowserActivityFlowCollector().emit(it)
        }
    }
}
