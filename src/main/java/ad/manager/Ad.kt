package ad.manager

/** A loaded ad: its request id, and destroy() to release it. */
interface Ad {
    /**
     * LocalInterstitialAd and VideoAd always return an empty id.
     */
    fun requestId(): String
    /** The ad's key in its activity's AdAutoRelease: the request id. */
    val id: String get() = requestId()
    fun destroy()
}
