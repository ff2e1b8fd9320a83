package com.mivovex.android.repository.network.api.model

/**
 * Data of a register/login reply: the session token and the user it belongs to.
 */
data class LoginResponse(val token: String?, val userInfo: UserInfo?)
