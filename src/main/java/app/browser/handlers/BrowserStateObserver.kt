/*
 * Suspends the caller while it collects the activity view model's currentTab flow with
 * collectLatest.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.flow.collectLatest

object BrowserStateObserver {
    suspend fun observeState(activity: BrowserActivity) {
        activity.viewModel.currentTab
            .collectLatest { tabState ->

            }
    }
}
