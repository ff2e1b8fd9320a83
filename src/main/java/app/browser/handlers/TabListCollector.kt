/*
 * Sets multiTabFlag only when there are at least two tabs and the last one is TabPlaceholder. An
 * empty or one-item list clears the flag.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

import tab.TabPlaceholder

suspend fun BrowserActivity.updateMultiTabFlag(tabs: List<*>) {
    multiTabFlag = tabs.size > 1 && tabs.last() == TabPlaceholder
}
