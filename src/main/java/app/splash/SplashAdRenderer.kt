/*
 * Shows a CSJ splash ad by attaching a listener that reports its events, then moving the ad's view
 * into the container.
 */
package app.splash

import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.FeedAdRendererContract
import adutil.removeFromParent
import android.widget.FrameLayout

internal class SplashAdRenderer(private val container: FrameLayout) :
    FeedAdRendererContract {

    override fun render(ad: Ad, renderCallback: AdListener) {
        ad as CsjSplashAdWrapper
        ad.splashAd.setSplashAdListener(CsjSplashListener(ad, renderCallback))

        ad.splashView?.let {
            // A View can have only one parent, so it is detached from any earlier parent first. A
            // null view leaves the container unchanged.
            it.removeFromParent()
            container.removeAllViews()
            container.addView(it)
        }
    }
}
