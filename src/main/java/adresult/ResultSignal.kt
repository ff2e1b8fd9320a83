package adresult

/** Outcome of an ad server request. */
sealed class ResultSignal

/** The request answered; [value] is the answer. */
data class SuccessSignal(val value: Any?) : ResultSignal()

/** The request failed with [value]. */
data class FailureSignal(val value: ApiError) : ResultSignal()

/** A failed request's code (-100 when the server gave none) and message. */
data class ApiError(val code: Int, val message: String?)
