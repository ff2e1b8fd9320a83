package app.feed

import ad.manager.AdListener

/** Reports the local feed ad on screen (with its view's size), then its show. */
internal class ExpressAdRenderSuccessTask(
    private val renderCallback: AdListener,
    private val ad: LocalFeedAd,
    private val renderer: LocalFeedRenderer
) : Runnable {
    override fun run() {
        // Without an ad view nothing is reported, neither the size nor the show.
        val view = ad.adView ?: return
        // The size is reported before onAdShow.
        renderCallback.onAdReward(ad, view.width, view.height)
        renderCallback.onAdShow(ad)
    }
}
