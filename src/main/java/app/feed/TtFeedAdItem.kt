/*
 * Adapts an SDK TTFeedAd to the app's Ad interface, keeping the request id from loading and
 * passing destroy and the ad view straight through to the SDK object.
 */
package app.feed

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import ad.manager.Ad

class TtFeedAdItem(
    val feedAd: TTFeedAd, private val reqId: String
) : Ad {
    override fun destroy() {
        feedAd.destroy()
    }

    override fun requestId(): String = reqId

    fun getAdView(): View? = feedAd.adView
}
