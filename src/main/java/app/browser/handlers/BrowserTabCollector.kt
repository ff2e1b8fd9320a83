/*
 * Suspends while collecting browser UI state, and passes each emission to the collector that
 * browserTabCollector builds for this activity.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

suspend fun BrowserActivity.collectBrowserTabs() {
    browserViewModel().uiState.collect(browserTabCollector(this))
}
