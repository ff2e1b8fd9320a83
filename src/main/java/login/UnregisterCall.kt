/*
 * Sends the unregister request with an empty parameter map.
 */
package login

class UnregisterCall(private val repository: LoginRepository) {
    suspend operator fun invoke() = 
        repository.loginService.unregister(emptyMap())
}
