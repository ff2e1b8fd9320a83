package app.userinfo

import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/** The gender sheet's item click (kind 16): closes the sheet and hands the picked index on. */
class GenderSheetItemClickListener(private val onSelected: (Any?) -> Unit, private val kind: Int) : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    override fun onClick(dialog: QMUIBottomSheet, itemView: View, position: Int, tag: String?) {
        // The sheet closes first. onSelected then gets the row position, counted from 0 and passed
        // as Any?.
        dialog.dismiss()
        onSelected(position)
    }
}
