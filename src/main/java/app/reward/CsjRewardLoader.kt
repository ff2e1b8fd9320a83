/*
 * Loads one CSJ reward video and suspends until the SDK answers, turning its load callback into an
 * AdResult. Each call tags the request with a fresh random UUID, which is logged at the start and
 * carried into the CsjRewardAd so later events can be matched to this load. The code id comes from
 * the ad config, which must already be set up when this runs.
 */
package app.reward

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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Loads one CSJ reward video for the configured code id. */
class CsjRewardLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): AdResult = suspendCoroutine { continuation ->
        val requestId = UUID.randomUUID().toString()
        AdLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd start to load , requestId $requestId")
        val adSlot = AdSlot.Builder()
            .setCodeId(AdSdkInitializer.requireAdConfig().rewardCodeId)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    continuation.resume(ErrorResult(code, message))
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    continuation.resume(SuccessResult(CsjRewardAd(ad, requestId)))
                }

                // Caching is not awaited: the result is delivered as soon as the ad has loaded.
                override fun onRewardVideoCached() {}
            }
        )
    }
}
