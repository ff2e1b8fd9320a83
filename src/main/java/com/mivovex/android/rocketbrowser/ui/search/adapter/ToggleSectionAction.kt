/*
 * Click handler that flips the recommend section's expanded flag and notifies row 0 with payload 1
 * for a partial rebind.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View

class ToggleSectionAction(
    val holder: SearchRecommendSectionAdapter.SearchRecommendSectionViewHolder
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // A holder no longer bound to this adapter type yields null, and nothing happens.
        val adapter = (holder.bindingAdapter as? SearchRecommendSectionAdapter)?.apply {
            expanded = !expanded
        }
        adapter?.notifyItemChanged(0, 1)
    }
}
