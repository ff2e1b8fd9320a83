/*
 * Ad wrapper for a local FeedBean, with an empty request id, a no-op destroy and an adView that
 * LocalFeedRenderer sets.
 */
package app.feed

import android.view.View
import com.hncj.android.ad.repository.model.FeedBean
import ad.manager.Ad

class LocalFeedAd(
    internal val adBean: FeedBean
) : Ad {
    override fun requestId(): String = ""

    var adView: View? = null

    override fun destroy() = Unit
}
