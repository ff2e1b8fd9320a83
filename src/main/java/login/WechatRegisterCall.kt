package login

class WechatRegisterCall(
    private val repository: LoginRepository,
    private val code: String
) {
    /**
     * The code is forwarded unchanged to the register call.
     */
    suspend operator fun invoke() = 
        repository.loginService.wechatRegister(code)
}
