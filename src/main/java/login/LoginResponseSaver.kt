/*
 * Saves a login response's data through saveLogin with the flag true, unlike the handler and
 * notifier, then syncs userSession. LoginRepository.guestRegister uses it.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.LoginResponse

import user.UserStoreImpl

class LoginResponseSaver(private val repository: LoginRepository) : suspend (ApiResponse<LoginResponse?>) -> Unit {
    override suspend operator fun invoke(response: ApiResponse<LoginResponse?>) {
        (repository.userStore as UserStoreImpl).saveLogin(response.data, true)
        repository.userSession.sync()
    }
}
