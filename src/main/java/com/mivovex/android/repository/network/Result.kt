package com.mivovex.android.repository.network

/**
 * State of one request: Loading (optionally with cached data), Success with data, or Error.
 */
sealed class Result<out T> {
    /**
     * data is cached content to show while the request runs, or null when nothing is cached.
     */
    class Loading<T>(val data: T? = null) : Result<T>()
    class Success<T>(val data: T) : Result<T>()
    class Error(val error: BusinessException) : Result<Nothing>()
}
