/*
 * Shows the given tab items by submitting a new copy of the list to the preview adapter.
 */
package app.browser.handlers

import callback.TabItem
import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment

suspend fun TabPreviewFragment.collectTabPreviews(items: List<TabItem>) {
    tabPreviewAdapter.submitList(items.toList())
}
