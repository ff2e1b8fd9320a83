/*
 * Dismiss listener picked by kind. Kind 0 cancels a dialog timer task and its Timer so the
 * countdown stops with the dialog. Any other kind calls two dismiss listeners in order with the
 * same dialog.
 */
package app.dialog

import android.content.DialogInterface
import java.util.Timer

class DismissListenerChain(
    val kind: Int,
    val first: Any,
    val second: Any
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                (first as DialogTimerTask).cancel()
                (second as Timer).cancel()
            }
            else -> {
                (first as DialogInterface.OnDismissListener).onDismiss(dialog)
                (second as DialogInterface.OnDismissListener).onDismiss(dialog)
            }
        }
    }
}
