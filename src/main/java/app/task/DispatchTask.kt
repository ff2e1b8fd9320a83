/*
 * Runnable that sets a search-history section's toggle button from how its history list is laid
 * out. The argument is the section's view holder and the target is the list of history entries.
 * The two constructors differ only in parameter order.
 */
package app.task

import com.mivovex.android.rocketbrowser.ui.search.adapter.SearchHistorySectionAdapter
import com.mivovex.android.rocketbrowser.views.FlexBoxMaxLinesLayout

/**
 * Runnable that performs one of several actions, picked by [kind], on [target] and [argument].
 */
class DispatchTask : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.target = target
        this.argument = argument
        this.kind = kind
    }

    // Takes the argument first and the target second.
    constructor(argument: Any?, target: Any?, kind: Int) {
        this.target = target
        this.argument = argument
        this.kind = kind
    }

    /**
     * Only kind 18 (the search-history toggle) does anything; every other kind does nothing.
     */
    override fun run() {
        when (kind) {
            18 -> {
                // Only the argument is cast here, and it throws if the argument is not this view
                // holder type.
                val viewHolder = argument as SearchHistorySectionAdapter.SearchHistorySectionViewHolder
                val historyAdapter =
                    viewHolder.binding.recyclerView
                val layoutManager = historyAdapter.layoutManager
                // Nothing changes unless the list uses a FlexBoxMaxLinesLayout.
                val flexBoxMaxLinesLayout =
                    if (layoutManager is FlexBoxMaxLinesLayout) layoutManager else null
                if (flexBoxMaxLinesLayout != null) {
                    // When the line cap is 2, the toggle shows only if some entries are hidden.
                    // For example, 10 entries with 6 visible shows it.
                    if (flexBoxMaxLinesLayout.maxVisibleLines == 2) {
                        val historyData = target as List<String?>
                        val i = historyData.size
                        val j = flexBoxMaxLinesLayout.visibleItemCount
                        util.ViewUtils.setVisible(
                            viewHolder.binding.btnToggle,
                            j < i
                        )
                        viewHolder.binding.btnToggle.isSelected = false
                    } else if (flexBoxMaxLinesLayout.flexLinesInternal.size <= 2) {
                        flexBoxMaxLinesLayout.setMaxLine(2)
                        util.ViewUtils.setVisible(
                            viewHolder.binding.btnToggle,
                            false
                        )
                        viewHolder.binding.btnToggle.isSelected = false
                    } else {
                        util.ViewUtils.setVisible(
                            viewHolder.binding.btnToggle,
                            true
                        )
                        viewHolder.binding.btnToggle.isSelected = true
                    }
                }
            }
        }
    }
}
