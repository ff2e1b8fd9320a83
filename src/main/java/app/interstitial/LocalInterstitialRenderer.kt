/*
 * Shows a local insert ad by launching LocalInsertAdActivity with the ad's bean and hooking the
 * activity's close into the AdListener.
 */
package app.interstitial

import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.FeedAdRendererContract
import ad.manager.LocalInterstitialAd
import android.app.Activity
import com.jallenia.ad.insert.LocalInsertAdActivity

/** Shows a local interstitial on LocalInsertAdActivity; its close closes the ad. */
class LocalInterstitialRenderer(private val activity: Activity) : FeedAdRendererContract {
    override fun render(ad: Ad, renderCallback: AdListener) {
        ad as LocalInterstitialAd
        // The close hook is a shared slot on the activity, so it is set before the launch, and
        // each render replaces the previous hook.
        LocalInsertAdActivity.onAdClose = { renderCallback.onAdClose(ad) }
        LocalInsertAdActivity.launch(activity, ad.bean)
        // Size and show are reported as soon as the launch is requested, with 0 by 0 as the size.
        renderCallback.onAdReward(ad, 0, 0)
        renderCallback.onAdShow(ad)
    }
}
