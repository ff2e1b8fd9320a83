/*
 * Click handler that closes the given bottom sheet; every mode value, including unknown ones,
 * dismisses it.
 */
package app.dialog

import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

internal class BottomSheetDismissClickListener(
    private val sheet: QMUIBottomSheet,
    private val mode: Int
) : (Any?) -> Any? {
    private operator fun invoke(view: View) {
        when (mode) {
            0 -> sheet.dismiss()
            1 -> sheet.dismiss()
            2 -> sheet.dismiss()
            3 -> sheet.dismiss()
            4 -> sheet.dismiss()
            else -> sheet.dismiss()
        }
    }

    /**
     * The untyped argument must be a View, or the cast throws.
     */
    override fun invoke(click: Any?) = invoke(click as View)
}
