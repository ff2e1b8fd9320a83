/*
 * Fetches user info, sending an empty parameter map.
 */
package login

class UserInfoCall(
    private val repository: LoginRepository
) {
    suspend operator fun invoke() = 
        repository.loginService.getUserInfo(emptyMap())
}
