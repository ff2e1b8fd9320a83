package app.feed

import ad.manager.AdListener
import adutil.removeFromParent
import com.bytedance.sdk.openadsdk.TTAdDislike

/** A feed ad's dislike choice: its view leaves the renderer's container and the ad closes. */
class DislikeCallbackImpl(
    private val renderCallback: AdListener,
    private val ad: TtFeedAdItem,
    private val renderer: TtFeedRenderer
) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // The view is detached only while it still sits in this renderer's container; a view
        // placed elsewhere stays.
        ad.getAdView()?.let { if (it.parent === renderer.adContainer) it.removeFromParent() }
        renderCallback.onAdClose(ad)
    }

    override fun onCancel() {}
}
