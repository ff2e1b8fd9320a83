/*
 * Same flow as loadFeedAd, but it expects an InterstitialAd. On success it calls onReady and then
 * renders the ad through the feed renderer contract. An ErrorResult calls onFailed, and other
 * results are ignored.
 */
package ad.manager

import ad.interstitial.InterstitialAd
import android.app.Activity

internal suspend fun loadInterstitialAd(
    loader: AdLoader,
    activity: Activity,
    onReady: (InterstitialAd) -> Unit,
    renderer: FeedAdRendererContract,
    listener: AdListener,
    onFailed: () -> Unit
) {
    // 拉取广告数据
    val result = loader.loadAd(activity)
    when (result) {
        is SuccessResult -> {
            val ad = result.ad as InterstitialAd
            // 回调给调用方
            onReady(ad)
            // 渲染广告到容器
            renderer.render(ad, listener)
        }
        is ErrorResult -> {
            // 广告加载失败
            onFailed()
        }
    }
}
