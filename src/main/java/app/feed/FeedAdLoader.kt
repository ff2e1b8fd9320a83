/*
 * Requests one express feed ad from the ad SDK and suspends the caller until the callback resumes
 * it. loadAd builds a slot from the configured feed code id and the pixel width given at
 * construction. It then passes the slot to loadFeedAd along with a FeedAdCallback holding a fresh
 * request id and the continuation, so that callback, not this class, decides the AdResult.
 */
package app.feed

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import ad.manager.AdLoader
import ad.manager.AdResult
import ad.manager.AdSdkInitializer
import adutil.AdLogger
import util.CameraUpdate
import kotlin.coroutines.suspendCoroutine
import java.util.UUID

class FeedAdLoader(private val width: Int) : AdLoader {
    /**
     * The coroutine resumes only through the continuation handed to FeedAdCallback.
     */
    override suspend fun loadAd(activity: Activity): AdResult =
        suspendCoroutine { continuation ->
            val requestId = UUID.randomUUID().toString()
            AdLogger.log(
                "CJAdSdk.AdLoad.Feed",
                "FeedAd start to load , requestId $requestId"
            )
            val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            // Divides the pixel width by CameraUpdate.density and adds 0.5f so the later toInt()
            // rounds rather than truncates: 1080 / 3.0 + 0.5 = 360.5, which becomes 360.
            val expressViewWidth: Float = width / CameraUpdate.density + 0.5f
            val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId(AdSdkInitializer.requireAdConfig().feedConfig.feedCodeId) // 广告位id
                .setExpressViewAcceptedSize(expressViewWidth.toInt(), 0f) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, 0)
                .setAdCount(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false) // 可设置是否允许视频广告使用声音
                        .setVolume(1F)
                        .setBidNotify(true)
                        .build(),
                )
                .build()
            //call back 触发
            ttAdNative.loadFeedAd(adSlot, FeedAdCallback(requestId, continuation))
        }
}
