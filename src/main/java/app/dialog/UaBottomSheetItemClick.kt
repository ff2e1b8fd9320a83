/*
 * Item click listener for the UA bottom sheet. It records the clicked item on the sheet and moves
 * the adapter's selection highlight to that row.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.adapter.UaSetCenterAdapter
import functions.Callback
import kotlin.jvm.internal.Ref
import com.chad.library.adapter.base.listener.OnItemClickListener
import model.SelectedItem

class UaBottomSheetItemClick(
    val bottomSheet: UaBottomSheet,
    val items: List<SelectedItem>,
    val adapterRef: Ref.ObjectRef<UaSetCenterAdapter?>,
    val onItemClick: Callback
) : OnItemClickListener {
    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getOrNull stores null instead of throwing when the position is outside items.
        bottomSheet.item = items.getOrNull(position)
        // The adapter is read through a Ref and may still be null; then only the sheet's item
        // changes.
        val adapter = adapterRef.element
        adapter?.selectedPosition = position
        // Rebinding every row redraws both the old and the new selected row.
        adapter?.notifyDataSetChanged()
    }
}
