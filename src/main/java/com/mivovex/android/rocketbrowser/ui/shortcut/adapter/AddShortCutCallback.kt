package com.mivovex.android.rocketbrowser.ui.shortcut.adapter

import androidx.recyclerview.widget.RecyclerView
import entity.ShortCutItem

/** Run once a catalogue link is on the home page: its row shows "已添加". */
class AddShortCutCallback(
    private val item: ShortCutItem,
    private val itemAdapter: NewLinkShortCutAdapter.NewLinkItemAdapter,
    private val position: Int,
    private val shortCutAdapter: NewLinkShortCutAdapter,
    private val holder: RecyclerView.ViewHolder,
) : () -> Unit {
    override fun invoke() {
        // The list may change before the add finishes, so the row is only marked if the same item
        // still sits at that index.
        if (position < itemAdapter.data.size && itemAdapter.data[position] == item) {
            // A copy with added set replaces the row; the old item is left unchanged.
            itemAdapter.setData(position, item.copy(added = true))
        }
    }
}
