/*
 * Suspends for delayTime milliseconds, then dismisses the given QMUI tip dialog.
 */
package app.common

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.delay

/**
 * 延迟解散提示对话框
 */
suspend fun dismissTipDialog(delayTime: Long, dialog: QMUITipDialog) {
    delay(delayTime)
    dialog.dismiss()
}
