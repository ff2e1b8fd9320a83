/*
 * Wraps the CSJ SDK's callback-based full-screen video load in one suspending call. It makes a
 * fresh request id and logs it, and builds an AdSlot from the configured interstitial code id. The
 * SDK listener then resumes the coroutine with an ErrorResult or with a SuccessResult holding an
 * InterstitialAd.
 */
package ad.interstitial

import ad.manager.ErrorResult
import ad.manager.AdLoader
import ad.manager.AdResult
import ad.manager.AdSdkInitializer
import ad.manager.SuccessResult
import adutil.AdLogger
import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Loads one CSJ interstitial ad for the configured code id. */
class InterstitialLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): AdResult = suspendCoroutine { continuation ->
        val requestId = UUID.randomUUID().toString()
        AdLogger.log("CJAdSdk.AdLoad.Interstitial", "InterstitialAd start to load , requestId $requestId")
        val adSlot = AdSlot.Builder()
            .setCodeId(AdSdkInitializer.requireAdConfig().interstitialCodeId)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    continuation.resume(ErrorResult(code, message))
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    // The request id made before the load stays with the ad and becomes its key
                    // through Ad.id.
                    continuation.resume(SuccessResult(InterstitialAd(ad, requestId)))
                }

                // Caching resumes nothing, so the caller gets the ad when it loads rather than
                // when its video is cached.
                override fun onFullScreenVideoCached() {}
            }
        )
    }
}
