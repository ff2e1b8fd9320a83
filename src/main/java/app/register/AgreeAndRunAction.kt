/*
 * Ticks the agreement checkbox, then starts login through the fragment's view model: type 0 runs
 * startLogin, any other value runs startOtherLogin.
 */
package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterMainFragment

class AgreeAndRunAction(private val fragment: RegisterMainFragment, private val type: Int) : () -> Unit {

    override fun invoke() {
        fragment.binding.agreeCheckBox.isChecked = true
        if (type == 0) fragment.viewModelLazy.value.startLogin() else fragment.viewModelLazy.value.startOtherLogin()
    }
}
