/*
 * Sends the wechatRegister request with the code given at construction, as a no-argument suspend
 * function returning ApiResponse<LoginResponse?>, whose data may be null.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.LoginResponse

class WechatRegisterCall(
    private val repository: LoginRepository,
    private val code: String
) : suspend () -> ApiResponse<LoginResponse?> {
    override suspend operator fun invoke(): ApiResponse<LoginResponse?> =
        repository.loginService.wechatRegister(code)
}
