/*
 * Click handler that pairs a no-argument callback with a CustomDialog. The mode only decides
 * whether the dialog is dismissed before or after the callback runs.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.CustomDialog
import functions.NoArgCallback
import functions.Callback
import kotlin.jvm.internal.Lambda

class CustomDialogButtonAction(
    val callback: NoArgCallback,
    val dialog: CustomDialog,
    val mode: Int
) : Lambda<Any?>(1), Callback {
    /**
     * Takes the dialog first and swaps the arguments into the primary constructor's order.
     */
    constructor(dialog: CustomDialog, callback: NoArgCallback, mode: Int) : this(callback, dialog, mode)

    fun invoke(view: View) {
        when (mode) {
            // Modes 0, 1, 4, 5 and 6 dismiss first. Every other mode runs the callback while the
            // dialog is still showing.
            0, 1, 4, 5, 6 -> {
                dialog.dismiss()
                callback.invoke()
            }
            else -> {
                callback.invoke()
                dialog.dismiss()
            }
        }
    }

    override fun invoke(o1: Any?): Any? {
        invoke(o1 as View)
        return Unit
    }
}
