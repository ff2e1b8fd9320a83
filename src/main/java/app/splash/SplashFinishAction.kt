/*
 * Handles show and finish events of the cold-start splash activity. Type 0 records the show and
 * calls onSplashAdShown. If no finish has been counted yet, it also preloads an interstitial when
 * the SDK is ready and isBlack is false, then stops the loading animation. Any other type clears
 * the splash ads, counts a finish and navigates on.
 */
package app.splash

import ad.manager.AdManager
import ad.manager.AdSdkInitializer
import ad.manager.PreloadInterstitialAd
import adutil.AdLogger
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.launch

internal class SplashFinishAction(
    private val activity: SplashAdLauncherActivity,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when(type){
            0 -> {
                AdSdkInitializer.getSplashManager().splashState.value = SplashAdShowed
                AdLocalCache.setSplashAdShowTime(System.currentTimeMillis())
                AdLogger.log("CJAdSdk.AdLoad.Splash", "splash ad showed.")
                // Read before onSplashAdShown. The finish branch below is what raises the count,
                // so 0 here means no splash has finished through this action yet.
                val finishedCount = activity.splashViewModel().finishedCount
                activity.onSplashAdShown()
                if (finishedCount == 0) {
                    if (AdSdkInitializer.isSdkReady() && !AdSdkInitializer.isBlack()) {
                        AdLogger.log("CJAdSdk.AdLoad", "start to preload InterstitialAd")
                        AdManager.scope.launch(block = PreloadInterstitialAd(activity))
                    }
                    //关闭加载动画
                    activity.splashAdView.animator?.cancel()
                }
            }
            else -> {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "splash ad finished.")
                activity.splashAds.clear()
                // Incremented before navigating, so a later show event skips the preload and the
                // animation cancel.
                activity.splashViewModel().finishedCount++
                SplashAdLauncherActivity.navigateNext(activity)
            }
        }
    }
}
