/*
 * Collects the view model's ad events for the life of the calling coroutine. It uses
 * collectLatest, so a new event cancels handling of the one before it. LoadSplash shows the splash
 * through AdSdkHelper. SplashSkipped logs an analytics event when that SDK is initialised, then
 * navigates on.
 */
package app.splash

import app.adhelper.AdSdkHelper
import ad.manager.AdSdkInitializer
import admanager.LoadSplash
import admanager.SplashSkipped
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SplashAdLauncherActivity.splashLaunchCoroutine() = splashViewModel().adEvents.collectLatest {
    when (it) {
        is LoadSplash -> {
            // The second argument is true only when the channel code is "003".
            showSplashAd(
                AdSdkHelper(),
                AdSdkInitializer.requireAdConfig().analytics.channelCode() == "003"
            )
        }
        is SplashSkipped -> {
            // The event is sent only once the analytics SDK has been initialised (an SDK that is
            // not drops it).
            if (UMConfigure.isInit) {
                MobclickAgent.onEvent(
                    this@splashLaunchCoroutine,
                    "launch_splash",
                    AdSdkInitializer.requireAdConfig().analytics.channelCode()
                )
            }
            // Navigation happens whether or not the analytics event was sent.
            SplashAdLauncherActivity.navigateNext(this@splashLaunchCoroutine)
        }
    }
}
