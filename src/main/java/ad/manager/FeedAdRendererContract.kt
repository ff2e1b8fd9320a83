package ad.manager

/** Shows a loaded ad (feed, splash or interstitial), reporting to an [AdListener]. */
interface FeedAdRendererContract {
    /**
     * renderCallback hears the show, reward, click, close and errors.
     */
    fun render(ad: Ad, renderCallback: AdListener)
}

typealias AdPresenter = FeedAdRendererContract
