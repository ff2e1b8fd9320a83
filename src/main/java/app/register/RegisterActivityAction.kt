package app.register

import auth.AuthIdle
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

/**
 * Type 0 is used after a successful login; any other value just returns auth to idle.
 */
class RegisterActivityAction(private val activity: RegisterActivity, private val type: Int) : () -> Unit {

    override fun invoke() {
        // Every type resets the auth state; type 0 also closes the screen
        when (type) {
            0 -> { activity.authHelper.mutableEvents.value = AuthIdle; activity.finish() }
            else -> { activity.authHelper.mutableEvents.value = AuthIdle }
        }
    }
}
