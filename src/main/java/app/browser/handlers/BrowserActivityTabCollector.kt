package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

suspend fun BrowserActivity.collectActivityTabs() {
    // Updates the multi-tab flag on every tabs emission.
    com.bumptech.glide.d.D(tabViewModel().tabsFlow) { updateMultiTabFlag(it) }
}
