/*
 * A failed AdResult that carries an error code and an optional message.
 */
package ad.manager

data class ErrorResult(
    val code: Int,
    val message: String?,
) : AdResult {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
