/*
 * Routes a click on the register main screen by type: 2 starts login, 3 toggles the agreement
 * checkbox, and any other value starts the other login.
 */
package app.register

import android.view.View
import com.mivovex.android.rocketbrowser.dialog.LoginConfirmDialog
import com.mivovex.android.rocketbrowser.ui.register.RegisterMainFragment

class RegisterMainClickListener(private val fragment: RegisterMainFragment, private val type: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (type) {
            2 -> {
                // Without agreement, the confirm dialog gets an AgreeAndRunAction that ticks the
                // box and then starts the same login the click asked for.
                if (fragment.binding.agreeCheckBox.isChecked) {
                    fragment.viewModelLazy.value.startLogin()
                } else {
                    LoginConfirmDialog(fragment.requireContext(), AgreeAndRunAction(fragment, 0)).show()
                }
            }
            3 -> fragment.binding.agreeCheckBox.toggle()
            else -> {
                if (fragment.binding.agreeCheckBox.isChecked) {
                    fragment.viewModelLazy.value.startOtherLogin()
                } else {
                    LoginConfirmDialog(fragment.requireContext(), AgreeAndRunAction(fragment, 1)).show()
                }
            }
        }
    }
}
