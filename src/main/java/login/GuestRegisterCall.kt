package login

class GuestRegisterCall(
    private val repository: LoginRepository
) {
    /**
     * Takes no input; the service call alone creates the guest account.
     */
    suspend operator fun invoke() = 
        repository.loginService.guestRegister()
}
