package adresult

/** Outcome of an ad server request. */
sealed class ResultSignal

/** The request answered; [value] is the answer. */
data class SuccessSignal(val value: Any?) : ResultSignal() {
    /** [value] under the name the local ad loaders read. */
    val data: Any? get() = value
}

/** The request failed with [value]. */
data class FailureSignal(val value: ApiError) : ResultSignal() {
    /** [value] under the name the local ad loaders read. */
    val error: ApiError get() = value
}

/** A failed request's code (-100 when the server gave none) and message. */
data class ApiError(val code: Int, val message: String?)
