/*
 * Close handler for a grid tab preview that passes its tab to BrowserActivity.closeTab; the
 * callback must be a BrowserActivity.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import android.view.View
import callback.TabItem
import callback.TabPreviewCallback
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

internal class GridTabCloseAction(
    private val activity: TabPreviewCallback,
    private val tab: TabItem
) : (View) -> Unit {
    override fun invoke(it: View) {
        (activity as BrowserActivity).closeTab(tab)
    }
}
