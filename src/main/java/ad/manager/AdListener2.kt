package ad.manager

/** What a reward video reports while it plays. */
interface AdListener2 {
    fun onAdShown(ad: Ad)

    /** The reward is earned. */
    fun onAdProgress(ad: Ad, current: Int, total: Int)

    fun onAdClicked(ad: Ad)

    /** The video has closed. */
    fun onAdSkipped()

    fun onLoadFailed(code: Int)

    fun onError(code: Int, msg: String?)
}

/** Shows a loaded reward video, reporting to an [AdListener2]. */
interface RewardAdRenderer {
    fun bind(ad: Ad, listener: AdListener2)
}
