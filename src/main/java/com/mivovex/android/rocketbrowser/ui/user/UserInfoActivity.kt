package com.mivovex.android.rocketbrowser.ui.user

import util.toast
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.userinfo.UserInfoClickHandler
import app.userinfo.UserInfoLifecycleCoroutine
import com.csxx.cbrowser.R
import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.databinding.ActivityUserInfoBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The signed-in user's profile: avatar, nickname, gender and birthday from the server; log out and unregister. */
class UserInfoActivity : BaseActivity() {
    val viewModel: UserInfoViewModel by viewModel()

    lateinit var binding: ActivityUserInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before the click handlers and the collector use it.
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 0 back, 5 gender sheet, 7 birthday picker, 8 log out, 9 unregister.
        util.ViewUtils.onClick(binding.btnBack, UserInfoClickHandler(this, 0))
        util.ViewUtils.onClick(binding.layoutGender, UserInfoClickHandler(this, 5))
        util.ViewUtils.onClick(binding.layoutBirth, UserInfoClickHandler(this, 7))
        util.ViewUtils.onClick(binding.btnLogout, UserInfoClickHandler(this, 8))
        util.ViewUtils.onClick(binding.btnUnregister, UserInfoClickHandler(this, 9))
        // Started after the handlers are set; lifecycleScope cancels it when the activity is
        // destroyed.
        lifecycleScope.launch { UserInfoLifecycleCoroutine() }
    }

    /** 1 male, 2 female, anything else not set. */
    fun showGender(gender: Int) {
        binding.gender.setText(
            when (gender) {
                1 -> R.string.gender_male
                2 -> R.string.gender_female
                else -> R.string.gender_unset
            }
        )
    }

    /** The gender sheet's pick: item 0 is male (1), item 1 female (2). */
    fun onGenderSelected(index: Int) = update(viewModel.updateGender(index + 1))

    /** The picked birthday, as yyyy-MM-dd. */
    fun saveUserInfo(birth: String) = update(viewModel.updateBirth(birth))

    /**
     * lifecycleScope cancels a request still running when the page closes. Only an Error is shown;
     * after a success the view model fetches the profile again.
     */
    private fun update(change: suspend () -> Result<Any?>) {
        lifecycleScope.launch {
            val result = change()
            if (result is Result.Error) toast(result.error.errorMessage)
        }
    }

    /** Deletes the account on the server; the device then goes back to a guest. */
    suspend fun deleteAccount() {
        // Anything but an Error counts as done; finish() is handed to toast as its callback.
        when (val result = viewModel.unregister()) {
            is Result.Error -> toast(result.error.errorMessage)
            else -> toast("账号已注销") { finish() }
        }
    }
}
