/*
 * Implements a permission result listener that dismisses the given dialog as soon as a result
 * arrives, then runs onGranted only when the permission was granted.
 */
package app.permission

import android.app.Dialog
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import permission.PermissionResultListener

/**
 * 权限结果回调：关闭说明弹窗，授权后执行回调
 */
class PermissionDialogCallback(
    dialog: QMUIBaseDialog,
    private val onGranted: () -> Unit,
    private val mode: Int,
) : PermissionResultListener {
    /**
     * Stored as a plain Dialog, because only dismiss is called on it.
     */
    private val dialog: Dialog = dialog

    override fun onPermissionResult(granted: Boolean) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                if (granted) {
                    onGranted.invoke()
                }
            }

            else -> {
                dialog.dismiss()
                if (granted) {
                    onGranted.invoke()
                }
            }
        }
    }


}
