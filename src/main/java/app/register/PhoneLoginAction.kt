/*
 * Validates the phone login form and, if it passes, submits phone and code on the IO dispatcher,
 * then reports the result with a toast. The checks run in order and the first failure stops the
 * run: an unticked agreement box opens a confirm dialog, while a blank phone, a phone not exactly
 * 11 characters long, or a blank code each show a toast.
 */
package app.register

import util.toast
import util.toastThen
import com.mivovex.android.rocketbrowser.dialog.LoginConfirmDialog
import com.mivovex.android.rocketbrowser.ui.register.PhoneRegisterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneLoginAction(private val fragment: PhoneRegisterFragment) {

    suspend fun run() {
        val checked = fragment.binding.agreeCheckBox.isChecked
        val phone = fragment.binding.phoneInput.text?.toString() ?: ""
        val code = fragment.binding.codeInput.text?.toString() ?: ""

        if (!checked) { LoginConfirmDialog(fragment.requireContext(), ConfirmClickAction(fragment, 1)).show(); return }
        if (phone.isBlank()) { fragment.toast("请输入手机号码"); return }
        if (phone.length != 11) { fragment.toast("手机号码格式不正确"); return }
        if (code.isBlank()) { fragment.toast("请输入验证码"); return }

        val model = fragment.viewModel
        // A Success shows a toast and then runs ConfirmClickAction with type 2, an Error shows its
        // message, and any other Result variant is ignored.
        when (val r = withContext(Dispatchers.IO) { SubmitRegisterRequest(model, phone, code)() }) {
            is com.mivovex.android.repository.network.Result.Success ->
                fragment.toastThen("登录成功", ConfirmClickAction(fragment, 2))
            is com.mivovex.android.repository.network.Result.Error ->
                fragment.toast(r.error.message)
            else -> {}
        }
    }
}
