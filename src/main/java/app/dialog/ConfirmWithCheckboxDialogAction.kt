/*
 * Button handler for a checkbox confirmation dialog. Mode 0 passes the checkbox state to onConfirm
 * before dismissing, and any other mode only dismisses.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.ConfirmWithCheckboxDialog
import functions.Callback
import kotlin.jvm.internal.Lambda

class ConfirmWithCheckboxDialogAction(
    val dialog: ConfirmWithCheckboxDialog,
    val mode: Int
) : Lambda<Any?>(1), Callback {
    fun invoke(view: View) {
        when (mode) {
            0 -> {
                dialog.onConfirm.invoke(dialog.binding.checkBox.isChecked)
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }

    /**
     * An argument that is not a View makes this cast throw.
     */
    override fun invoke(o1: Any?): Any? {
        invoke(o1 as View)
        return Unit
    }
}
