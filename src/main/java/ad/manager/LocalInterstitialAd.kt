package ad.manager

import com.jallenia.ad.net.InsertBean

/** A local interstitial: an insert ad from the ad server, shown on LocalInsertAdActivity; nothing to release. */
class LocalInterstitialAd(val bean: InsertBean) : Ad {
    /**
     * There is no request id, so Ad.id is empty as well.
     */
    override fun requestId(): String = ""

    override fun destroy() {}
}
