/*
 * Maps each user status from the view model to the next screen or action: login, token check, main
 * screen or a retry message. collectLatest cancels the handling of a status still in progress when
 * a newer one arrives. The call suspends for as long as the flow is collected.
 */
package app.ui.misc

import com.mivovex.android.rocketbrowser.ui.StubActivity
import kotlinx.coroutines.flow.collectLatest

// StubActivity 流程收集扩展函数
suspend fun StubActivity.StubLoadCoroutine() {
    viewModel.userDataEvent.collectLatest { status ->
        when (status) {
            LOGOUT -> goToLoginActivity()
            ACTIVE -> checkTokenValidity()
            VALID_TOKEN -> goNextOrMainActivity(APP_MAIN)
            INVALID_TOKEN -> goToLoginActivity()
            ERROR -> showRetryMessage()
        }
    }
}
