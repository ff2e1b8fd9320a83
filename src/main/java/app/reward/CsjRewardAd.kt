package app.reward

import ad.manager.Ad
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** A loaded CSJ reward video with its request id. */
class CsjRewardAd(val ad: TTRewardVideoAd, private val reqId: String) : Ad {
    /**
     * This is the id CsjRewardLoader generated for this load.
     */
    override fun requestId(): String = reqId

    override fun destroy() {}
}
