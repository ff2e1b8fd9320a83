/*
 * Binds a CsjRewardAd's interaction events to the generic reward listener, then shows the video on
 * the UI thread.
 */
package app.reward

import ad.manager.Ad
import ad.manager.RewardAdListener
import ad.manager.RewardAdRenderer
import android.app.Activity
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** Plays a CSJ reward video: shown counts as the reward; its close ends it. */
class CsjRewardRenderer(private val activity: Activity) : RewardAdRenderer {
    override fun bind(ad: Ad, listener: RewardAdListener) {
        // Any other Ad type fails here with a ClassCastException.
        ad as CsjRewardAd
        ad.ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                listener.onAdShown(ad)
                listener.onAdProgress(ad, 1, 1)
            }

            override fun onAdClose() = listener.onAdSkipped()
        })
        // The listener is attached before the video is shown, so the first show event is not
        // missed.
        activity.runOnUiThread { ad.ad.showRewardVideoAd(activity) }
    }
}
