package ad.manager

/** What a renderer reports about the ad it shows. */
interface AdListener {
    /** The ad is on screen (rendered, or its reward earned); the values are its size or progress. */
    fun onAdReward(ad: Ad, extra1: Int, extra2: Int)

    /** The show report. */
    fun onAdShow(ad: Ad?)

    /** The ad was clicked; its close follows through [onAdClose]. */
    fun onAdClick(ad: Ad) {}

    /** The ad has closed (skipped, timed out, closed or clicked away). */
    fun onAdClose(ad: Ad)

    /**
     * A load or show failure; errMsg may be null.
     */
    fun onError(errCode: Int, errMsg: String?)
}
