package util

import android.content.Context

/**
 * create() builds the dialog without showing it; the caller shows and dismisses it.
 */
object DialogUtils {
    /** A dialog titled [title] explaining [message] (shown while a permission request runs). */
    @JvmStatic
    fun messageDialog(context: Context, title: String, message: String): com.qmuiteam.qmui.widget.dialog.QMUIDialog =
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context).setTitle(title).setMessage(message).create()
}
