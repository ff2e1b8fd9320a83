/*
 * Requests a verification code for the phone given at construction; the response is typed
 * ApiResponse<Unit> and carries no payload.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse

class VerifyCodeCall(
    private val repository: LoginRepository,
    private val phone: String
) : suspend () -> ApiResponse<Unit> {
    override suspend operator fun invoke(): ApiResponse<Unit> =
        repository.loginService.sendVerifyCode(phone)
}
