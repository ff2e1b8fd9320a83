package login

class PhoneRegisterCall(
    private val repository: LoginRepository,
    private val phone: String,
    private val code: String
) {
    /**
     * Phone and code are forwarded unchanged; nothing here checks their format.
     */
    suspend operator fun invoke() = 
        repository.loginService.phoneRegister(phone, code)
}
