// Stand-in for the CSJ SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): answers a full-screen or
// reward video request with a placeholder ad once the SDK has started, else with an error.
package com.bytedance.sdk.openadsdk

import android.content.Context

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
}
