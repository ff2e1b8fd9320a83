/*
 * Builds a CustomDialog from a layout and wires up to three controls found by fixed ids. Each
 * control dismisses the dialog before running its own callback. The confirm and cancel callbacks
 * receive the already-dismissed dialog, and close receives nothing. The dialog is shown only while
 * the activity is not finishing.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.mivovex.android.rocketbrowser.dialog.CustomDialog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.csxx.cbrowser.R

/**
 * 创建一个确认弹窗。
 * 弹窗包含三个可点击区域：confirm, cancel, close。
 * 这些区域共享一个共同的父视图。
 * 该帮助函数会统一为这些子视图设置点击监听，并自动绑定动作。
 */
object CustomDialogHelper {

    /**
     * 统一为弹窗的三个功能按钮绑定点击事件，
     * 并在对应动作后执行弹窗关闭或回调通知。
     *
     * @param activity       当前的 BrowserActivity 实例
     * @param layoutRes      弹窗的布局资源 ID
     * @param onConfirm      用户点击确认按钮后的回调
     * @param onCancel       用户点击取消按钮后的回调
     * @param onClose        用户点击关闭按钮后的回调
     */
    fun showConfirmDialog(
        activity: BrowserActivity,
        @LayoutRes layoutRes: Int,
        onConfirm: (CustomDialog) -> Unit,
        onCancel: (CustomDialog) -> Unit,
        onClose: () -> Unit
    ) {
        val dialog = CustomDialog(activity)
        // With a null root, the inflater does not apply the layout parameters on the layout's root
        // view.
        val dialogView = LayoutInflater.from(activity).inflate(layoutRes, null)

        // 获取三个可点击控件
        val confirmView = dialogView.findViewById<View>(R.id.must_confirm_any)
        val cancelView = dialogView.findViewById<View>(R.id.must_cancel_any)
        val closeView = dialogView.findViewById<View>(R.id.btn_close)

        // 为每个控件设置点击监听（内部自动关闭弹窗并执行回调）
        confirmView?.let {
            // This runs only when the id was found, so a layout without one of the ids leaves that
            // control without a listener.
            util.ViewUtils.onClick(it) {

                dialog.dismiss()
                onConfirm.invoke(dialog)
            }

        }
        cancelView?.let {
            util.ViewUtils.onClick(it) {
                dialog.dismiss()
                onCancel(dialog)
            }
        }
        closeView?.let {
            util.ViewUtils.onClick(it) {

                dialog.dismiss()
                onClose.invoke()
            }
        }

        // 配置弹窗属性
        dialog.setCancelable(true)
        // Back dismisses the dialog but an outside tap does not. Dismissing by back runs none of
        // the three callbacks.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)

        // 若 Activity 未销毁，则显示弹窗
        if (!activity.isFinishing) {
            dialog.show()
        }
    }
}
