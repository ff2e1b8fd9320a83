/*
 * Handles the two events of a hot-start splash activity as a no-argument action. Event 0 marks the
 * splash shown, stores the show time and stops the loading animation. Any other event marks it
 * finished, closes the activity and calls AdManager.showAd with code 14.
 */
package app.splash

import ad.manager.AdManager
import ad.manager.AdSdkInitializer
import adutil.AdLogger
import com.hncj.android.ad.core.splash.HotSplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdLocalCache

internal class HotSplashAction(
    private val activity: HotSplashAdLauncherActivity,
    private val event: Int,
) : () -> Unit {
    override fun invoke() {
        when (event) {
            0 -> {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "hot splash ad onAdShow")
                AdSdkInitializer.getSplashManager().splashState.value = SplashAdShowed
                AdLocalCache.setSplashAdShowTime(System.currentTimeMillis())
                // A null animator means nothing is cancelled.
                activity.splashAdView.animator?.cancel()
            }

            else -> {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "hot splash ad onAdFinished")
                AdSdkInitializer.getSplashManager().splashState.value = SplashAdFinished
                // fails fast when the splash view was never set up
                activity.splashAdView
                // The activity is finished before the follow-up showAd call, which still receives
                // this finishing activity.
                activity.finish()
                AdManager.showAd(14, activity, null, null)
            }
        }
    }

}
