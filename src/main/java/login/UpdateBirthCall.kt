/*
 * Updates the user's birth field, sending the string unchanged under the key birth.
 */
package login

class UpdateBirthCall(
    private val repository: LoginRepository,
    private val birth: String
) {
    suspend operator fun invoke() = 
        repository.loginService.updateUserInfo(mapOf("birth" to birth))
}
