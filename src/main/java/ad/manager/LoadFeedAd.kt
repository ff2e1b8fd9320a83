/*
 * Loads one feed ad through loader. A SuccessResult goes to onReady and is then rendered with
 * listener. An ErrorResult calls onFailed, and any other result does nothing.
 */
package ad.manager

import app.feed.TtFeedAdItem
import android.app.Activity

internal suspend fun loadFeedAd(
    loader: AdLoader,
    activity: Activity,
    onReady: (TtFeedAdItem) -> Unit,
    renderer: FeedAdRendererContract,
    listener: AdListener,
    onFailed: () -> Unit
) {
    // 拉取广告数据
    val result = loader.loadAd(activity)
    when (result) {
        is SuccessResult -> {
            val ad = result.ad as TtFeedAdItem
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
