/*
 * Redraws the profile header from a user info value and stores that value on the fragment, where
 * click handling later checks the guest flag. Guests, a null user and users without an avatar get
 * the default avatar image. Other users have their avatar URL loaded into the view through a
 * shared image loader. Guests see a log-in prompt in place of the name.
 */
package mine.handlers

import com.mivovex.android.repository.network.api.model.UserInfo
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment
import com.csxx.cbrowser.R
import app.adhelper.AdSdkHelper
import coil.request.ImageRequest

class MineUserInfoUpdater(private val fragment: MineFragment) {

    fun update(userInfo: UserInfo?) {
        var isGuest = false
        fragment.userInfo = userInfo
        if (userInfo != null) {
            isGuest = userInfo.isGuest()
        }
        val avatar = userInfo?.avatar
        val userNickName = userInfo?.nickname
        // avatar is null when userInfo is null, so a null user also gets the default image.
        if (isGuest || avatar.isNullOrBlank()) {
            fragment.binding!!.userAvatar.setImageResource(R.drawable.icon_default_user_avatar)
        } else {
            fragment.binding!!.userAvatar.let { view ->
                AdSdkHelper.getSharedHttpClient(view.context).enqueue(
                    ImageRequest.Builder(view.context).run {
                        data(avatar)
                        target(view)
                        build()
                    }
                )
            }
        }
        // A null user is not a guest here, so the nickname branch runs, and that nickname is null.
        if (isGuest) {
            fragment.binding!!.userName.setText(R.string.text_login_now)
        } else {
            fragment.binding!!.userName.setText(userNickName)
        }
    }
}
