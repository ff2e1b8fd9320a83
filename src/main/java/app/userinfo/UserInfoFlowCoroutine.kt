/*
 * Keeps the user info screen in step with the view model's user info flow. Each success result
 * fills in the avatar, nickname, gender and birthday, and every other result leaves the views
 * unchanged.
 */
package app.userinfo

import coil.load
import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.network.api.model.UserInfoResponse
import com.mivovex.android.rocketbrowser.ui.user.UserInfoActivity
import com.csxx.cbrowser.R
import kotlinx.coroutines.flow.collectLatest

// UserInfoActivity 流程扩展：用户信息收集
suspend fun UserInfoActivity.UserInfoFlowCoroutine() {
    viewModel.userInfoFlow.collectLatest { result ->
        when (result) {
            is Result.Success -> {
                val data: UserInfoResponse = result.data
                // 没有头像时显示默认头像
                if (data.avatar.isNullOrBlank()) {
                    binding.userAvatar.load(R.drawable.icon_default_user_avatar)
                } else {
                    binding.userAvatar.load(data.avatar)
                }
                binding.nickname.text = data.nickname
                showGender(data.gender)
                binding.birth.text = data.birth
            }
            else -> {}
        }
    }
}
