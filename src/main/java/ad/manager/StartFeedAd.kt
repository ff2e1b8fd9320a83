/*
 * Shows a feed ad in a container and reuses a pooled ad when one exists. It sizes the ad to the
 * container's inner width and gets or creates the Activity's AdAutoRelease. It then builds a
 * loader, a renderer and an AdListenerAdapter of type 0. A pooled TtFeedAdItem is rendered at
 * once; otherwise loadFeedAd runs in AdManager.scope.
 */
package ad.manager

import app.feed.FeedAdLoader
import app.feed.TtFeedAdItem
import app.feed.TtFeedRenderer
import adutil.AdLogger
import ad.util.ScreenMetrics
import android.app.Activity
import android.view.ViewGroup
import kotlinx.coroutines.launch

internal class StartFeedAd(
    private val onReady: (TtFeedAdItem) -> Unit,
    private val onAdShown: (Ad, Int, Int) -> Unit,
    private val onFailed: () -> Unit,
) : (Activity, ViewGroup) -> Unit {
    override fun invoke(activity: Activity, adContainer: ViewGroup) {
        // 计算广告容器可用宽度（减去左右 padding）
        val width = adContainer.width - adContainer.paddingStart - adContainer.paddingEnd
        // 如果计算出的宽度无效（<= 0），使用屏幕宽度兜底
        val adWidth = if (width > 0) width else ScreenMetrics.resolveScreenWidth(activity)
        // For example, a 1080 px container with 24 px padding on each side gives 1032. A container
        // not yet laid out has width 0, so the padding makes the result negative and the screen
        // width is used instead.
        val logBuilder = StringBuilder("startFeedAd calculated width ").append(adWidth).append(", screenWidth = ")
        AdLogger.log("CJAdSdk.AdLoad.Feed", logBuilder.append(ScreenMetrics.resolveScreenWidth(activity)).toString())
        // 获取或创建 Activity 级别的广告自动释放器
        val autoRelease = AdManager.releaserMap.getOrPut(activity) {
            AdAutoRelease(activity)
        }
        // 创建广告加载器（传入渲染宽度）
        val feedAdLoader = FeedAdLoader(adWidth)
        val renderer = TtFeedRenderer(adContainer, activity)
        val adListener = AdListenerAdapter(onAdShown, autoRelease, onFailed, 0)
        // lastOrNull picks the most recently added TtFeedAdItem in the pool.
        val pooledAd = AdManager.adCache.lastOrNull { it is TtFeedAdItem }
        if (pooledAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onReady(pooledAd as TtFeedAdItem)
            renderer.render(pooledAd, adListener)
            // Removing the ad after rendering stops the same pooled ad from being handed out
            // twice.
            AdManager.adCache.remove(pooledAd)
        } else {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            AdManager.scope.launch {
                loadFeedAd(
                    feedAdLoader,
                    activity,
                    onReady,
                    renderer,
                    adListener,
                    onFailed
                )
            }
        }
    }
}
