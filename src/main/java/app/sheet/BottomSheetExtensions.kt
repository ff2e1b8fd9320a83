/*
 * Finds a QMUIBottomSheet's list adapter by taking the first RecyclerView among the root view's
 * direct children; it yields null when there is none or its adapter is of another type.
 */
package app.sheet

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetListAdapter

val QMUIBottomSheet.listAdapter: QMUIBottomSheetListAdapter?
    get() = rootView.children.firstOrNull {
        it is RecyclerView
    }?.let {
        val rv = it as? RecyclerView
        rv?.adapter as? QMUIBottomSheetListAdapter
    }
