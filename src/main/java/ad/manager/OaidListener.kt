package ad.manager

/** OAID answer from the OAID SDK; null when none. */
interface OaidListener {
    /**
     * oaid is null when the OAID SDK gives no id.
     */
    fun onOaidLoaded(oaid: String?)
}
