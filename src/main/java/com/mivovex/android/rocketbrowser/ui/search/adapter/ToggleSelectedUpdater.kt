package com.mivovex.android.rocketbrowser.ui.search.adapter

import com.mivovex.android.rocketbrowser.views.FlexBoxMaxLinesLayout

/** Posted after the search history's line limit changes (kind 1): the toggle shows selected while expanded. */
class ToggleSelectedUpdater(
    private val layout: FlexBoxMaxLinesLayout,
    private val holder: SearchHistorySectionAdapter.SearchHistorySectionViewHolder,
    private val size: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        holder.binding.btnToggle.isSelected = layout.maxVisibleLines != 2
    }
}
