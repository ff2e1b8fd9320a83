package ad.manager

/** A loaded ad: its request id, and destroy() to release it. */
interface Ad {
    fun requestId(): String
    fun destroy()
}
