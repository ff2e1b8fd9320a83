/*
 * Click handler for a confirm bottom sheet that reads an Int tag from the binding's selectionGroup
 * and passes the sheet and a number derived from that tag to the callback.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.databinding.LayoutBottomSheetConfirmBinding
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

internal class ConfirmSheetClickListener(
    private val binding: LayoutBottomSheetConfirmBinding,
    private val callback: (QMUIBottomSheet, Int) -> Unit,
    private val sheet: QMUIBottomSheet,
    private val mode: Int
) : (Any?) -> Any? {
    // Mode 0 passes the tagged option (1 or 2, else 0); other modes pass the opposite of option 1 and 2.
    private operator fun invoke(v: View) {
        val dialog: QMUIBottomSheet = sheet
        var option = 2
        var choice = 0
        var tagValue: Int? = null
        val confirmBinding = binding
        when (mode) {
            0 -> {
                val tag = confirmBinding.selectionGroup.tag
                if (tag is Int) {
                    tagValue = tag
                }
                // A missing or non-Int tag counts as 0; here tag 1 gives 1, tag 2 gives 2, and
                // anything else, such as 5, gives 0.
                val selected: Int = tagValue ?: 0
                if (selected != 1) {
                    if (selected == 2) {
                        choice = option
                    }
                } else {
                    option = 1
                    choice = option
                }
                callback(dialog, choice)
            }
            else -> {
                val tag = confirmBinding.selectionGroup.tag
                if (tag is Int) {
                    tagValue = tag
                }
                // Without an Int tag this falls back to choice, still 0, so the result is 1; tag 1
                // gives 2.
                val toggled = if ((tagValue ?: choice) != 1) 1 else option
                callback(dialog, toggled)
            }
        }
    }

    override fun invoke(c: Any?) = invoke(c as View)
}
