package ad.manager

/** Outcome of an ad load: SuccessResult with the ad, or ErrorResult. */
interface AdResult
/**
 * This is another name for AdResult, and both name one type.
 */
typealias AdOutcome = AdResult
