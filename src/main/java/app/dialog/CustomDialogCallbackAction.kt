/*
 * Forwards a CustomDialog click to a one-argument callback. Modes 0 to 2 dismiss the dialog and
 * pass their own mode number as the choice, so mode 2 sends 2. Mode 3 and every other mode leave
 * the dialog open and pass the dialog itself.
 */
package app.dialog

import android.view.View
import choices.ChoiceCallback
import com.mivovex.android.rocketbrowser.dialog.CustomDialog
import functions.Callback
import kotlin.jvm.internal.Lambda

class CustomDialogCallbackAction(
    val callback: Callback,
    val dialog: CustomDialog,
    val mode: Int
) : Lambda<Any?>(1), Callback {
    /**
     * Reorders its arguments so the choice callback is stored as the generic callback.
     */
    constructor(dialog: CustomDialog, choiceCallback: ChoiceCallback, mode: Int) : this(choiceCallback, dialog, mode)

    fun invoke(view: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                callback.invoke(0)
            }
            1 -> {
                dialog.dismiss()
                callback.invoke(1)
            }
            2 -> {
                dialog.dismiss()
                callback.invoke(2)
            }
            // This branch and the else branch do the same thing, so the receiver gets a
            // CustomDialog and must close it itself if needed.
            3 -> callback.invoke(dialog)
            else -> callback.invoke(dialog)
        }
    }

    override fun invoke(o1: Any?): Any? {
        invoke(o1 as View)
        return Unit
    }
}
