/*
 * Click handler for a one-field edit dialog. Mode 0 clears the text, mode 1 confirms it, and any
 * other mode dismisses the dialog.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.SingleEditDialog
import functions.Callback
import kotlin.jvm.internal.Lambda

class SingleEditDialogAction(
    val dialog: SingleEditDialog,
    val mode: Int
) : Lambda<Any?>(1), Callback {
    fun invoke(view: View) {
        when (mode) {
            0 -> dialog.binding.editText.text?.clear()
            1 -> {
                dialog.binding.editText.text?.toString()?.let { value ->
                    if (value.isNotBlank()) {
                        dialog.onConfirm.invoke(dialog, dialog.key, value)
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }

    override fun invoke(o1: Any?): Any? {
        invoke(o1 as View)
        return Unit
    }
}
