/*
 * Builds a phone-and-code registration call and hands it, with a LoginResponseHandler and
 * RequestType.PHONE_REGISTER, to the repository's resultTransformer.asResult, returning that
 * result to the caller.
 */
package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterViewModel
import login.LoginResponseHandler
import login.PhoneRegisterCall
import request.RequestType

class SubmitRegisterRequest(private val model: RegisterViewModel, private val phone: String, private val code: String) {

    suspend operator fun invoke() =
        model.repositoryLazy.value.let { repository ->
            repository.resultTransformer.asResult(
                PhoneRegisterCall(repository, phone, code),
                LoginResponseHandler(repository),
                RequestType.PHONE_REGISTER
            )
        }
}
