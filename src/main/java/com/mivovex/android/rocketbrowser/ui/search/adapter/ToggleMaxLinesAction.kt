/*
 * Click handler that switches the history section's flex layout between 2 and 20 visible lines,
 * then posts a ToggleSelectedUpdater with the list size.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View
import com.mivovex.android.rocketbrowser.views.FlexBoxMaxLinesLayout
import model.SearchHistory

class ToggleMaxLinesAction(
    val holder: SearchHistorySectionAdapter.SearchHistorySectionViewHolder,
    val list: List<SearchHistory>
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.binding.run {
            val layout = recyclerView.layoutManager as? FlexBoxMaxLinesLayout
            layout?.run {
                // Any value other than 2 resets to 2, so repeated clicks alternate 2, 20, 2.
                if (maxVisibleLines == 2)
                    setMaxLine(20)
                else
                    setMaxLine(2)
                val size = list.size
                // Posting runs the updater later on the view's message queue, after this click
                // handler returns.
                recyclerView.post(ToggleSelectedUpdater(this, holder, size, 1))
            }
        }
    }
}
