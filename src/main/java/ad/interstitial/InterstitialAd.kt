package ad.interstitial

import ad.manager.Ad
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** A loaded CSJ interstitial (full-screen) ad with its request id. */
class InterstitialAd(val ad: TTFullScreenVideoAd, val reqId: String) : Ad {
    /**
     * This is the loader's UUID for this load, and Ad.id uses it as the ad's key.
     */
    override fun requestId(): String = reqId

    /**
     * Nothing is released here.
     */
    override fun destroy() {}
}
