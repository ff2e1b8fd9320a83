/*
 * Handles the user info screen's clicks and the gender picker result through a single function
 * type chosen by mode. The modes cover going back, the gender sheet, the birthday date picker, and
 * confirmation dialogs for logout and account deletion; unknown modes finish the activity. The
 * confirmation dialogs receive a UserInfoActionHandler that runs logout (1) or deletion (3). The
 * gender sheet's item listener gets a mode 4 instance, whose argument is the selected number.
 */
package app.userinfo

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import theme.ThemeUtils

import android.app.DatePickerDialog
import android.view.View
import app.dialog.BottomSheetDismissClickListener
import app.dialog.BottomSheetFactory
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity

// UserInfoActivity 点击事件：按 mode 集中处理所有 UI 事件，mode 4 接收性别选择结果
class UserInfoClickHandler(val activity: UserInfoActivity, val mode: Int) : (Any?) -> Unit {

    fun invoke(view: View) {
        when (mode) {
            0 -> activity.finish()
            5 -> activity.showGenderPicker()
            7 -> {
                val dialog = DatePickerDialog(activity)
                dialog.setOnDateSetListener(DatePickedListener(activity))
                dialog.show()
            }
            8 -> {
                val dialog = MessageConfirmDialog(activity, UserInfoActionHandler(activity, 1))
                dialog.titleText = "退出登录"
                dialog.messageText = "确定要退出登录吗？退出登录后将无法使用相关服务"
                dialog.showDialog()
            }
            9 -> {
                val dialog = MessageConfirmDialog(activity, UserInfoActionHandler(activity, 3))
                dialog.titleText = "账号注销"
                dialog.messageText = "是否确认注销账号？注销后您在浏览器的相关数据将全部清空！"
                dialog.showDialog()
            }
            else -> activity.finish()
        }
    }

    /**
     * Mode 4 expects a Number argument and every other mode expects a View; an argument of any
     * other type makes the cast throw.
     */
    override fun invoke(arg: Any?) {
        when (mode) {
            4 -> activity.onGenderSelected((arg as Number).toInt())
            else -> invoke(arg as View)
        }
    }
}

/**
 * 显示性别选择面板
 */
private fun UserInfoActivity.showGenderPicker() {
    val onSelected = UserInfoClickHandler(this, 4)
    val cancelBinding = BottomSheetFactory.inflateCancelBinding(this)
    val alertBuilder = QMUIBottomSheet.BottomListSheetBuilder(this, false)
    alertBuilder.setSkinManager(ThemeUtils.getInstance(this))
    alertBuilder.addItem("男")
    alertBuilder.addItem("女")
    alertBuilder.setGravityCenter(true)
    // Corner radius of 16 dp converted to pixels; at density 2.75 this is 44.
    alertBuilder.setRadius((16 * resources.displayMetrics.density).toInt())
    alertBuilder.setAllowDrag(true)
    alertBuilder.addContentFooterView(cancelBinding.root)
    alertBuilder.setOnSheetItemClickListener(GenderSheetItemClickListener(onSelected, 16))
    val sheet = alertBuilder.build()
    // The cancel button in the footer dismisses the sheet, so the sheet must be built before this
    // listener can refer to it.
    util.ViewUtils.onClick(cancelBinding.btnCancel, BottomSheetDismissClickListener(sheet, 1))
    sheet.show()
}
