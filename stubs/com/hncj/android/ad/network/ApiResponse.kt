// Stand-in for the in-house ad SDK's server answer envelope (com.hncj.android.ad.network.ApiResponse).
package com.hncj.android.ad.network

data class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?,
)
