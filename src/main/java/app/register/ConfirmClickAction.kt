package app.register

import androidx.lifecycle.lifecycleScope
import com.mivovex.android.rocketbrowser.ui.register.PhoneRegisterFragment
import kotlinx.coroutines.launch

/** After the consent dialog (1 resume the login, 3 resume sending the code) or a login (2 close the screen). */
class ConfirmClickAction(private val fragment: PhoneRegisterFragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        // Any type other than 1 or 2, not only 3, resumes sending the code.
        when (type) {
            // The box is ticked before the login resumes on the fragment's lifecycle scope.
            1 -> { fragment.binding.agreeCheckBox.isChecked = true; fragment.lifecycleScope.launch { PhoneLoginAction(fragment).run() } }
            2 -> fragment.requireActivity().finish()
            else -> { fragment.binding.agreeCheckBox.isChecked = true; fragment.lifecycleScope.launch { SendCodeAction(fragment).run() } }
        }
    }
}
