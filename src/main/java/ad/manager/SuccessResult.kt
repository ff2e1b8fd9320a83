/*
 * A successful AdResult that carries the loaded Ad and prints as Success(ad=...).
 */
package ad.manager

data class SuccessResult(val ad: Ad) : AdResult {
    override fun toString(): String = "Success(ad=$ad)"
}
