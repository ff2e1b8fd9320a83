package actions

import com.mivovex.android.rocketbrowser.dialog.ClearTracesDialog

/** Kind 2: the clear-traces confirm step hands the ticked items to the dialog's confirm action. */
class ClearTracesConfirmAction(private val owner: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The cast throws if owner is not a ClearTracesDialog.
        val dialog = owner as ClearTracesDialog
        // toList hands over a copy of the ticked items, and nothing runs when onConfirm is null.
        dialog.onConfirm?.invoke(dialog.selectedItems.toList())
    }
}
