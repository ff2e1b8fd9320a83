package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment

suspend fun TabPreviewFragment.collectTabPreviews(items: List<Any>) {
    // Passes a copy so the adapter never holds the caller's list, which it could later change.
    tabPreviewAdapter.submitList(items.toList())
}
