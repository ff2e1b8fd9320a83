/*
 * Runs the action confirmed in a dialog, chosen by mode: 1 logs out, 3 deletes the account, and
 * any other value finishes the activity.
 */
package app.userinfo

import androidx.lifecycle.lifecycleScope
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import kotlinx.coroutines.launch

// UserInfoActivity 操作处理：统一处理对话框/结果回调
class UserInfoActionHandler(val activity: UserInfoActivity, val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            1 -> {
                activity.viewModel.logout()
                // A mode 0 handler is passed with the toast, and it finishes the activity when
                // invoked.
                util.ToastUtils.show(activity, "成功退出登录", UserInfoActionHandler(activity, 0))
            }
            3 -> {
                // 删除账号逻辑
                activity.lifecycleScope.launch { activity.deleteAccount() }
            }
            else -> activity.finish()
        }
    }
}
