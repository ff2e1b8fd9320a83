/*
 * Updates gender through updateUserInfo, converting the Int to its decimal string; for example, 1
 * becomes "1".
 */
package login

class UpdateGenderCall(
    private val repository: LoginRepository,
    private val gender: Int
) {
    suspend operator fun invoke() = 
        repository.loginService.updateUserInfo(mapOf("gender" to gender.toString()))
}
