package app.register

import app.di.ModuleConfigurator
import com.mivovex.android.rocketbrowser.ui.register.RegisterViewModel
import kotlinx.coroutines.delay
import login.LoginResponseHandler
import login.VerifyCodeCall
import login.WechatRegisterCall
import request.RequestType

/** Asks the server to send a code to [phone]. */
class SendCodeRequest(private val model: RegisterViewModel, private val phone: String) {
    /**
     * repositoryLazy creates the repository on its first read.
     */
    suspend operator fun invoke() = model.repositoryLazy.value.let { repository ->
        repository.resultTransformer.asResult(VerifyCodeCall(repository, phone), {}, ModuleConfigurator(10))
    }
}

/** Logs in with the code WeChat gave; the login is kept as the phone login's is. */
class RegisterEventSubmit(private val model: RegisterViewModel, private val token: String) {
    suspend operator fun invoke() = model.repositoryLazy.value.let { repository ->
        repository.resultTransformer.asResult(WechatRegisterCall(repository, token), LoginResponseHandler(repository), RequestType.PHONE_REGISTER)
    }
}

/** Counts the 60 seconds before another code may be sent. */
class CodeCountdown(private val model: RegisterViewModel) {
    suspend fun run() {
        // This emits 61 values, 60 down to 0, one second apart. There is no wait after 0, so the
        // count lasts 60 seconds.
        for (left in 60 downTo 0) {
            model.uiState.value = left
            // Skipping the wait at 0 lets run return as soon as 0 is shown.
            if (left > 0) delay(1000)
        }
    }
}
