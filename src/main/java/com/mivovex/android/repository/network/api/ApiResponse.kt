package com.mivovex.android.repository.network.api

/**
 * The server's envelope `{"code", "msg", "data"}`; code 200 means success.
 */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T) {
    /**
     * Only exactly 200 counts as success; any other code, such as 0 or 500, is a failure.
     */
    val isSuccessful: Boolean get() = code == 200
}
