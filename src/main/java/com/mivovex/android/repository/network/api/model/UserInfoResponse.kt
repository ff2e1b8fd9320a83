package com.mivovex.android.repository.network.api.model

/**
 * The "userInfo" object of the user-info reply.
 */
data class UserInfoResponse(
    val avatar: String? = null,
    val nickname: String? = null,
    val gender: Int = 0,
    val birth: String? = null
)
