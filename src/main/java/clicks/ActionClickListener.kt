/*
 * Dialog button click: the dialog is dismissed before the action runs, so the action sees it
 * closed.
 */
package clicks

import android.app.Dialog
import android.view.View

/** Closes [dialog], then runs [action]. */
class ActionClickListener(
    private val dialog: Dialog,
    private val action: () -> Unit,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        action()
    }
}
