package app.dialog

import android.view.View

import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog

import kotlin.jvm.internal.Lambda

/**
 * Click handler for the buttons of a [MessageConfirmDialog]: [kind] 0 runs
 * the confirm action and closes the dialog, any other kind only closes it.
 */
class DialogClickListener(
    private val dialog: MessageConfirmDialog,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * For confirm, the action runs before the dismiss, so it still sees the dialog open.
     */
    fun invoke(view: View) {
        when (kind) {
            KIND_CONFIRM -> {
                dialog.onConfirm.invoke()
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    /**
     * Always called with a View. Any other argument throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        invoke(arg as View)
        return Unit
    }

    private companion object {
        const val KIND_CONFIRM = 0
    }
}
