package app.interstitial

import ad.manager.ErrorResult
import ad.manager.AdLoader
import ad.manager.AdResult
import ad.manager.LocalInterstitialAd
import ad.manager.SuccessResult
import android.app.Activity
import com.jallenia.ad.util.AdReportUtil

/** Loads a local interstitial: a random insert ad from the ad server. */
class LocalInterstitialLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): AdResult = try {
        SuccessResult(LocalInterstitialAd(AdReportUtil.api.randomAdInsert(AdReportUtil.query()).data))
    } catch (e: Exception) {
        // Any failure of the query or the request becomes error -5, carrying the exception's
        // message.
        ErrorResult(-5, e.message)
    }
}
