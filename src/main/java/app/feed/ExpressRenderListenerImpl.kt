/*
 * Forwards an express feed ad's render callbacks to the AdListener. On success the ad view goes
 * into the renderer's container, followed by a size report and then a show report. A failure
 * reports its code and message, and a click reports the click.
 */
package app.feed

import ad.manager.AdListener
import adutil.removeFromParent
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

/** An express feed ad's render result: on success its view goes into the renderer's container, shown. */
class ExpressRenderListenerImpl(
    private val renderCallback: AdListener,
    private val ad: TtFeedAdItem,
    private val renderer: TtFeedRenderer
) : MediationExpressRenderListener {
    override fun onRenderSuccess(view: View, width: Float, height: Float, isExpress: Boolean) {
        // Prefers the ad item's own view and falls back to the view the SDK rendered.
        val adView = ad.getAdView() ?: view
        val container = renderer.adContainer
        // Detaching first avoids adding a view that already has a parent, and clearing the
        // container leaves this ad as its only child.
        adView.removeFromParent()
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
        // The float sizes are truncated, so a width of 359.7 is reported as 359.
        renderCallback.onAdReward(ad, width.toInt(), height.toInt())
        renderCallback.onAdShow(ad)
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        renderCallback.onError(code, message)
    }

    override fun onAdClick() {
        renderCallback.onAdClick(ad)
    }
}
