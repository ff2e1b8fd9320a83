/*
 * Click handler where type 0 hands a snapshot list of the sheet's selected items to its confirm
 * callback, if one is set; other types dismiss the sheet.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.CheckboxBottomSheet

class CheckboxSheetConfirmClick(
    val sheet: CheckboxBottomSheet,
    val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> sheet.confirmCallback?.invoke(sheet, sheet.selectedItems.toList())
            else -> sheet.dismiss()
        }
    }
}
