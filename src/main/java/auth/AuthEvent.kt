package auth

/** Where a WeChat login stands: WXEntryActivity posts the answer, the register screen acts on it. */
sealed class AuthEvent

object AuthIdle : AuthEvent()

object AuthPending : AuthEvent()

/** WeChat answered with the code the server exchanges for a login. */
class AuthSuccess(val token: String) : AuthEvent()

/**
 * Holds WeChat's error text, or a fixed default when WeChat sent none.
 */
class AuthFailed(val message: String) : AuthEvent()
