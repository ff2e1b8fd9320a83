/*
 * Loads one interstitial ad ahead of time and adds it to AdManager.adCache. Any non-success result
 * is only logged. PreloadInterstitialAd wraps the call as a suspend function of CoroutineScope so
 * it can be passed as a launch block, and it ignores the scope argument.
 */
package ad.manager

import ad.interstitial.InterstitialLoader
import adutil.AdLogger
import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * 预加载插屏广告。
 *
 * 1. 调用 [InterstitialLoader.loadAd] 拉取广告
 * 2. 拉取成功后加入 [AdManager.adCache]
 */
internal suspend fun preloadInterstitialAd(activity: Activity) {
    val adLoader = InterstitialLoader()
    val loaded = adLoader.loadAd(activity)
    when (loaded) {
        is SuccessResult -> {
            val ad = loaded.ad
            AdManager.adCache.add(ad)
            AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd success.")
        }
        else -> {
            AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd failed.")
        }
    }
}

/** SplashFinishAction's launch block for [preloadInterstitialAd]. */
internal class PreloadInterstitialAd(private val activity: Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = preloadInterstitialAd(activity)
}
