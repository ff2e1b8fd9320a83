/*
 * Collects the tab view model's tabs flow and hands every emitted list to updateMultiTabFlag.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

suspend fun BrowserActivity.collectActivityTabs() {
    tabViewModel().tabsFlow.collect { updateMultiTabFlag(it) }
}
