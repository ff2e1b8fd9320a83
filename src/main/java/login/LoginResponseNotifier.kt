/*
 * Handles a login response the same way as LoginResponseHandler: saves response.data with the flag
 * false, then syncs userSession.
 */
package login

import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.LoginResponse

import user.UserStoreImpl

class LoginResponseNotifier(private val repository: LoginRepository) : suspend (ApiResponse<LoginResponse?>) -> Unit {
    override suspend operator fun invoke(response: ApiResponse<LoginResponse?>) {
        // The data is nullable and reaches saveLogin even when null.
        val loginData = response.data
        (repository.userStore as UserStoreImpl).saveLogin(loginData, false)
        repository.userSession.sync()
    }
}
