/*
 * A no-argument suspend function that sends the guest registration request; LoginRepository passes
 * it to asResult as the call to run.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.LoginResponse

class GuestRegisterCall(
    private val repository: LoginRepository
) : suspend () -> ApiResponse<LoginResponse?> {
    override suspend operator fun invoke(): ApiResponse<LoginResponse?> =
        repository.loginService.guestRegister()
}
