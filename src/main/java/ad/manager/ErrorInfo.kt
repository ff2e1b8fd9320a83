package ad.manager

/**
 * 错误结果：包含错误码和描述信息。
 *
 * @property code 错误码。
 * @property message 错误描述。
 */
data class ErrorInfo(
    val code: Int,
    val message: String?,
) : AdOutcome {
    /**
     * Prints as "Error(...)", the same text as ErrorResult, so logs cannot tell the two types apart.
     */
    override fun toString(): String = "Error(code=$code, message=$message)"
}
