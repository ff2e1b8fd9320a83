package app.register

import util.toast
import com.mivovex.android.rocketbrowser.ui.register.PhoneRegisterFragment
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

/** Shows the code countdown on the phone login page, if it is open. */
class ViewModelStateHandler(private val activity: RegisterActivity) {
    fun run(seconds: Int) {
        // With no PhoneRegisterFragment attached nothing happens; every attached one receives the
        // seconds.
        activity.supportFragmentManager.fragments.filterIsInstance<PhoneRegisterFragment>().forEach { it.showCountdown(seconds) }
    }
}

/** Shows the model's message. */
class ViewModelEventHandler(private val activity: RegisterActivity) {
    fun run(message: String) = activity.toast(message)
}

/** 0 starts the WeChat login, anything else opens the phone login page. */
class ViewModelCommandHandler(private val activity: RegisterActivity) {
    fun run(command: Int) {
        // Any nonzero command opens a new phone login page, not only one value.
        if (command == 0) activity.authHelper.login() else activity.showFragment(PhoneRegisterFragment())
    }
}
