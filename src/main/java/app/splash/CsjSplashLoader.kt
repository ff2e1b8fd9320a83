/*
 * Suspends until a CSJ splash ad has rendered or failed, then returns it as an AdResult for the
 * splash screen. The slot size comes from the container and the code id from the ad config. A
 * local finish guard makes sure the coroutine is resumed exactly once.
 */
package app.splash

import ad.manager.ErrorResult
import ad.manager.AdLoader
import ad.manager.AdResult
import ad.manager.AdSdkInitializer
import ad.manager.SuccessResult
import ad.util.ScreenMetrics
import adutil.AdLogger
import android.app.Activity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads one CSJ splash ad sized to [container]; without [isCountdownDisplay] the ad's skip countdown
 * is hidden. A load or render failure (the SDK's timeout among them) is an ErrorResult.
 */
internal class CsjSplashLoader(private val container: FrameLayout, private val isCountdownDisplay: Boolean) : AdLoader {
    override suspend fun loadAd(activity: Activity): AdResult = suspendCoroutine { continuation ->
        val reqId = UUID.randomUUID().toString()
        AdLogger.log("CJAdSdk.AdLoad.Splash", "SplashAd start to load , requestId $reqId")
        // A container that is not yet laid out reports 0. A container measured 0 x 0 therefore
        // asks for the screen width and the display's pixel height.
        val width = if (container.width > 0) container.width else ScreenMetrics.resolveScreenWidth(activity)
        val height = if (container.height > 0) container.height else activity.resources.displayMetrics.heightPixels
        val adSlot = AdSlot.Builder()
            .setCodeId(AdSdkInitializer.requireAdConfig().splashCodeId)
            .setImageAcceptedSize(width, height)
            .build()
        // Both the load and the render callbacks can end the request, and resuming a continuation
        // twice throws, so any later outcome is dropped.
        var resumed = false
        fun finish(result: AdResult) {
            if (resumed) return
            resumed = true
            continuation.resume(result)
        }
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Loading alone is not enough here: the ad is handed on only once it has rendered.
            override fun onSplashLoadSuccess(ad: CSJSplashAd) {}

            override fun onSplashLoadFail(error: CSJAdError) {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "SplashAd load error ${error.code} ${error.msg}")
                finish(ErrorResult(error.code, error.msg))
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                if (!isCountdownDisplay) ad.hideSkipButton()
                // The cold splash: CsjSplashListener reports it as the splash, not a re-splash.
                finish(SuccessResult(CsjSplashAdWrapper(ad, reqId, false)))
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "SplashAd render error ${error.code} ${error.msg}")
                finish(ErrorResult(error.code, error.msg))
            }
        }, LOAD_TIMEOUT_MS)
    }

    private companion object {
        /**
         * Passed to loadSplashAd as its timeout in milliseconds.
         */
        const val LOAD_TIMEOUT_MS = 3500
    }
}
