/*
 * Sends phone registration with the number and code fixed at construction, as a no-argument
 * suspend function like GuestRegisterCall and WechatRegisterCall.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.LoginResponse

class PhoneRegisterCall(
    private val repository: LoginRepository,
    private val phone: String,
    private val code: String
) : suspend () -> ApiResponse<LoginResponse?> {
    override suspend operator fun invoke(): ApiResponse<LoginResponse?> =
        repository.loginService.phoneRegister(phone, code)
}
