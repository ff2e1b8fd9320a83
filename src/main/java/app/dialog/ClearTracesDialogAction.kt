/*
 * Click handler for the clear-traces dialog, chosen by mode. Mode 0 opens a confirmation dialog
 * whose clear action points back at this dialog, and any other mode closes the dialog without
 * saving state. The untyped invoke casts its argument to View and returns Unit.
 */
package app.dialog

import actions.ClearTracesConfirmAction
import android.view.View
import com.mivovex.android.rocketbrowser.dialog.ClearTracesConfirmDialog
import com.mivovex.android.rocketbrowser.dialog.ClearTracesDialog
import com.mivovex.android.rocketbrowser.ui.BaseDialogFragment
import functions.Callback
import kotlin.jvm.internal.Lambda

class ClearTracesDialogAction(
    val dialog: ClearTracesDialog,
    val mode: Int
) : Lambda<Any?>(1), Callback {
    fun invoke(view: View) {
        when (mode) {
            0 -> {
                val confirmDialog = ClearTracesConfirmDialog()
                // Mode 2 of ClearTracesConfirmAction hands this dialog's ticked items to its
                // confirm action.
                confirmDialog.onClear = ClearTracesConfirmAction(dialog, 2)
                // The confirmation is shown through the host activity's fragment manager.
                // requireActivity throws if this dialog is no longer attached to an activity.
                BaseDialogFragment.showDialog(confirmDialog, dialog.requireActivity().supportFragmentManager)
            }
            else -> dialog.dismissAllowingStateLoss()
        }
    }

    override fun invoke(o1: Any?): Any? {
        invoke(o1 as View)
        return Unit
    }
}
