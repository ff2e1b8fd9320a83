package ad.manager

/** What a reward video reports while it plays. */
interface RewardAdListener {
    /**
     * The video is on screen.
     */
    fun onAdShown(ad: Ad)

    /** The reward is earned. */
    fun onAdProgress(ad: Ad, current: Int, total: Int)

    fun onAdClicked(ad: Ad)

    /** The video has closed. */
    fun onAdSkipped()

    fun onLoadFailed(code: Int)

    /**
     * A play error; msg may be null.
     */
    fun onError(code: Int, msg: String?)
}

/** Shows a loaded reward video, reporting to an [RewardAdListener]. */
interface RewardAdRenderer {
    /**
     * CsjRewardAdLoader passes a CsjRewardAd here.
     */
    fun bind(ad: Ad, listener: RewardAdListener)
}
