/*
 * Click handler for the login confirm dialog that runs the confirm action and then dismisses the
 * dialog; both mode branches do the same.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.LoginConfirmDialog
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog

internal class LoginButtonListener(
    private val onConfirm: () -> Unit,
    private val dialog: LoginConfirmDialog,
    private val mode: Int
) : (Any?) -> Any? {
    private operator fun invoke(view: View) {
        val baseDialog: QMUIBaseDialog = dialog
        when (mode) {
            0 -> {
                // The action runs before dismissal, so it executes while the dialog is still
                // showing.
                onConfirm()
                baseDialog.dismiss()
            }
            else -> {
                onConfirm()
                baseDialog.dismiss()
            }
        }
    }

    override fun invoke(click: Any?) = invoke(click as View)
}
