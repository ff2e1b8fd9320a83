package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

suspend fun TabCountUpdate(activity: BrowserActivity, count: Int) {
    // the badge shows at most 9; the extra marker is shown beyond that
    val badgeText = when {
        // Zero or a negative count leaves the badge text empty.
        count <= 0 -> ""
        count <= 9 -> count.toString()
        else -> "9"
    }
    activity.binding.tabCount.text = badgeText
    activity.binding.textTabMore.visible(count > 9)
    // If no tab states remain, a blank tab is added so at least one exists.
    if(activity.tabsViewModel().tabStates.isEmpty()) {
        activity.addTab("")
    }
}
