package ad.manager

/** Outcome of an ad load: SuccessResult with the ad, or AdError2. */
interface AdResult
typealias AdOutcome = AdResult
