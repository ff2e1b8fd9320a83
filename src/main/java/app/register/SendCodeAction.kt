/*
 * Validates the phone number and asks the server for a verification code on the IO dispatcher.
 * Without agreement, a confirm dialog opens with ConfirmClickAction type 3. A blank number, or one
 * not exactly 11 characters long, shows a toast and stops the run.
 */
package app.register

import util.toast
import androidx.lifecycle.viewModelScope
import util.toastThen
import com.mivovex.android.rocketbrowser.dialog.LoginConfirmDialog
import com.mivovex.android.rocketbrowser.ui.register.PhoneRegisterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendCodeAction(private val fragment: PhoneRegisterFragment) {

    suspend fun run() {
        val checked = fragment.binding.agreeCheckBox.isChecked
        val phone = fragment.binding.phoneInput.text?.toString() ?: ""

        if (!checked) { LoginConfirmDialog(fragment.requireContext(), ConfirmClickAction(fragment, 3)).show(); return }
        if (phone.isBlank()) { fragment.toast("请输入手机号码"); return }
        if (phone.length != 11) { fragment.toast("手机号码格式不正确"); return }

        val model = fragment.viewModel
        when (val r = withContext(Dispatchers.IO) { SendCodeRequest(model, phone)() }) {
            is com.mivovex.android.repository.network.Result.Success -> {
                fragment.toastThen("验证码已成功发送到您的手机")
                val countdownModel = fragment.viewModel
                // The countdown is launched in viewModelScope, so it keeps running after this
                // function returns and is tied to the view model rather than to the fragment.
                countdownModel.viewModelScope.launch { CodeCountdown(countdownModel).run() }
            }
            is com.mivovex.android.repository.network.Result.Error -> fragment.toast(r.error.errorMessage)
            else -> {}
        }
    }
}
