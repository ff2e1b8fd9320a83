/*
 * Dismiss listener that runs the optional action; modes 0 and 1 require it and throw a
 * NullPointerException when it is null.
 */
package app.dialog

import android.content.DialogInterface

internal class DismissCallback(
    private val onDismiss: (() -> Unit)?,
    private val mode: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (mode) {
            0 -> onDismiss!!()
            1 -> onDismiss!!()
            else -> onDismiss?.invoke()
        }
    }
}
