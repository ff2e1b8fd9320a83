package ad.manager

import android.app.Activity

/** Loads one ad for an activity: a SuccessResult with the ad, or an ErrorResult. */
interface AdLoader {
    /**
     * This suspends until the load ends, and callers branch on SuccessResult or ErrorResult.
     */
    suspend fun loadAd(activity: Activity): AdResult
}
