/*
 * Click handler for a clear-traces dialog where type 0 dismisses it and then runs onClear; other
 * types only dismiss. dismissAllowingStateLoss lets dismissal proceed after the host's state was
 * saved.
 */
package app.dialog

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.ClearTracesConfirmDialog

class ClearTracesCancelClick(
    val dialog: ClearTracesConfirmDialog,
    val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                dialog.dismissAllowingStateLoss()
                dialog.onClear.invoke()
            }
            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
