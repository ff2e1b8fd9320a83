package com.mivovex.android.repository.network.api.model

/**
 * The signed-in user as the browser and the Mine page show it.
 */
data class UserInfo(val avatar: String?, val nickname: String?, val isGuest: Boolean) {
    /** The Mine page calls [isGuest] as a function. */
    @JvmName("isGuestUser")
    fun isGuest(): Boolean = isGuest
}
