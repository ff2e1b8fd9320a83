/*
 * Click handler for a carousel tab preview that selects its tab through BrowserActivity.selectTab;
 * the callback must be a BrowserActivity or the cast throws.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import android.view.View
import callback.TabItem
import callback.TabPreviewCallback
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity

internal class CarouselTabClickAction(
    private val activity: TabPreviewCallback,
    private val tab: TabItem,
    private val holder: TabPreviewAdapter.CarouselTabItemViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.bindingAdapterPosition
        (activity as BrowserActivity).selectTab(tab)
    }
}
