/*
 * Click handler that deletes one search-history entry through the SearchFragment's view model.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View
import callback.HistoryCallback
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import model.SearchHistory

class DeleteHistoryItemAction(
    val holder: SearchHistoryAdapter.SearchHistoryViewHolder,
    val fragment: HistoryCallback,
    val item: SearchHistory
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.binding.run {
            // Deletion happens only while this row's close button is visible; clicks while it is
            // invisible or gone are ignored.
            if (btnClose.visibility == View.VISIBLE) {
                holder.bindingAdapterPosition
                (fragment as SearchFragment).viewModel.deleteSearchHistory(item)
            }
        }
    }
}
