/*
 * Renders SDK feed ads. For express ads it registers dislike and render listeners bound to this
 * renderer, then starts the SDK render and leaves those listeners to report the outcome. Any
 * non-express ad is reported to renderCallback at once as error -1.
 */
package app.feed

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTFeedAd
import ad.manager.Ad
import ad.manager.AdListener
import ad.manager.FeedAdRendererContract

class TtFeedRenderer(internal val adContainer: ViewGroup, private val activity: Activity) :
    FeedAdRendererContract {

    override fun render(ad: Ad, renderCallback: AdListener) {
        val feedItem = ad as TtFeedAdItem
        val feedAd: TTFeedAd = feedItem.feedAd

        // Both listeners are registered before render() so no render result arrives before they
        // are in place.
        if (feedAd.mediationManager.isExpress) {
            feedAd.setDislikeCallback(
                activity, DislikeCallbackImpl(
                    renderCallback,
                    feedItem,
                    this@TtFeedRenderer
                )
            )
            feedAd.setExpressRenderListener(
                ExpressRenderListenerImpl(
                    renderCallback,
                    feedItem,
                    this@TtFeedRenderer
                )
            )
            feedAd.render()
        } else {
            //自渲染
            renderCallback.onError(-1, "自渲染暂不支持")
        }
    }

    companion object {
        private val loadedAds = hashSetOf<Any>()
    }
}
