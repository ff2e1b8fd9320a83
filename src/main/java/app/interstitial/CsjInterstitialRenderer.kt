/*
 * Renders a CSJ full-screen video ad. It registers an interaction listener that turns the SDK's
 * show and close events into AdListener calls, then shows the ad on the given activity.
 */
package app.interstitial

import ad.interstitial.InterstitialAd
import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.FeedAdRendererContract
import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** Shows a CSJ interstitial (full-screen) ad, reporting its show and close. */
class CsjInterstitialRenderer(private val activity: Activity) : FeedAdRendererContract {
    override fun render(ad: Ad, renderCallback: AdListener) {
        // Any other Ad type throws ClassCastException.
        ad as InterstitialAd
        // The listener is registered before showFullScreenVideoAd, so it is in place when the show
        // event fires.
        ad.ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                // A full-screen ad has no view size here, so 0 by 0 is reported before the show.
                renderCallback.onAdReward(ad, 0, 0)
                renderCallback.onAdShow(ad)
            }

            override fun onAdClose() = renderCallback.onAdClose(ad)
        })
        ad.ad.showFullScreenVideoAd(activity)
    }
}
