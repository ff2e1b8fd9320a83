package com.mivovex.android.repository.network

/**
 * A failed request: the server's code and msg, or -100 for a network/parse failure.
 */
class BusinessException(val code: Int, val errorMessage: String?) : Exception(errorMessage)
