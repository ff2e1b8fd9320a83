/*
 * Forwards CSJ splash callbacks to an AdListener with the wrapped ad. On show it first reports
 * eCPM and a show event from the mediation data and then signals the listener, while close and
 * click pass straight through.
 */
package app.splash

import addata.AdEvent
import addata.AdReporter
import addata.AdType
import ad.manager.AdListener
import com.bytedance.sdk.openadsdk.CSJSplashAd

internal class CsjSplashListener(
    private val ad: CsjSplashAdWrapper,
    private val renderCallback: AdListener,
) : CSJSplashAd.SplashAdListener {


    override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {


        // Reporting is skipped when there is no mediation manager or show eCPM, but the listener
        // below is still notified.
        ad.splashAd.mediationManager?.showEcpm?.let {
            val ecpm = AdReporter.parseEcpm(it.ecpm)
            // A re-splash is reported as ReSplash, the cold splash as Splash.
            val sceneType = if (ad.reSplash) AdType.ReSplash else AdType.Splash
            // A missing SDK name is reported as an empty string.
            AdReporter.reportEcpm(it.sdkName ?: "", sceneType, ecpm)
            AdReporter.reportEvent(ad.reqId, AdEvent.AdShowed, it.sdkName ?: "", sceneType, ecpm)
        }

        // Every show reaches the listener as onAdReward with two zero values, whether or not
        // reporting ran.
        renderCallback.onAdReward(ad, 0, 0)
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
        renderCallback.onAdClose(ad)
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
        renderCallback.onAdClick(ad)
    }
}
