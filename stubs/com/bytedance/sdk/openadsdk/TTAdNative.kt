// Stand-in for the CSJ SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): answers a full-screen,
// reward video, feed or splash request with a placeholder ad once the SDK has started, else with an error.
package com.bytedance.sdk.openadsdk

import android.content.Context

/**
 * Each load call answers its listener synchronously, before returning, with an ad built locally,
 * or with error 4001 before start. The real SDK loads over the network, answers later and can
 * return no ad.
 */
class TTAdNative internal constructor(private val context: Context) {
    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        fun onFullScreenVideoCached()
    }

    fun loadFullScreenVideoAd(adSlot: AdSlot, listener: FullScreenVideoAdListener) {
        if (!TTAdSdk.isSdkReady()) {
            listener.onError(4001, "sdk not started")
            return
        }
        listener.onFullScreenVideoAdLoad(TTFullScreenVideoAd(adSlot.codeId))
        listener.onFullScreenVideoCached()
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
    }

    fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener) {
        if (!TTAdSdk.isSdkReady()) {
            listener.onError(4001, "sdk not started")
            return
        }
        listener.onRewardVideoAdLoad(TTRewardVideoAd(adSlot.codeId))
        listener.onRewardVideoCached()
    }

    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: List<TTFeedAd>?)
    }

    fun loadFeedAd(adSlot: AdSlot, listener: FeedAdListener) {
        if (!TTAdSdk.isSdkReady()) {
            listener.onError(4001, "sdk not started")
            return
        }
        listener.onFeedAdLoad(listOf(TTFeedAd(context, adSlot.codeId, adSlot.expressViewAcceptedWidth)))
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd)
        fun onSplashLoadFail(error: CSJAdError)
        fun onSplashRenderSuccess(ad: CSJSplashAd)
        fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError)
    }

    /** [timeout] in ms: the placeholder answers at once. */
    fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        if (!TTAdSdk.isSdkReady()) {
            listener.onSplashLoadFail(CSJAdError(4001, "sdk not started"))
            return
        }
        val ad = CSJSplashAd(context, adSlot.codeId)
        listener.onSplashLoadSuccess(ad)
        listener.onSplashRenderSuccess(ad)
    }
}
