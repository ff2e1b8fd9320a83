/*
 * Reacts to one auth event from the activity's auth helper. A failure shows its message and resets
 * the state to AuthIdle, a pending event does nothing, and a success submits the token on the IO
 * dispatcher and shows the outcome in a toast.
 */
package app.register

import util.toast
import auth.AuthEvent
import auth.AuthFailed
import auth.AuthIdle
import auth.AuthPending
import auth.AuthSuccess
import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterEventHandler(private val activity: RegisterActivity) {

    suspend fun run(event: AuthEvent) {
        when (event) {
            is AuthFailed -> {
                activity.toast(event.message)
                activity.authHelper.mutableEvents.value = AuthIdle
            }
            is AuthPending -> { }
            is AuthSuccess -> {
                val model = activity.viewModelLazy.value
                // On success the follow-up RegisterActivityAction resets the state to AuthIdle and
                // finishes the activity (type 0), while on error it only resets the state (type
                // 1).
                when (val r = withContext(Dispatchers.IO) { RegisterEventSubmit(model, event.token)() }) {
                    is Result.Success -> activity.toast("登录成功", RegisterActivityAction(activity, 0))
                    is Result.Error -> activity.toast(r.error.errorMessage, RegisterActivityAction(activity, 1))
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
