package login

class VerifyCodeCall(
    private val repository: LoginRepository,
    private val phone: String
) {
    /**
     * Sends only the phone number; the code is checked later by the register call.
     */
    suspend operator fun invoke() = 
        repository.loginService.sendVerifyCode(phone)
}
