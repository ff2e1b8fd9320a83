/*
 * A reward runs the onClose lambda and a close runs onFinish. Show and error events are only
 * reported, and everything runs on the caller's thread.
 */
package ad.manager

// AdListener adapter
class SimpleAdListener(
    private val onClose: () -> Unit,
    private val onFinish: () -> Unit,
) : AdListener {
    override fun onAdReward(ad: Ad, extra1: Int, extra2: Int) {
        onClose.invoke()
    }

    override fun onAdClose(ad: Ad) {
        onFinish.invoke()
    }

    override fun onAdShow(ad: Ad?) {
        AdEventReports.shown(ad)
    }

    override fun onError(errCode: Int, errMsg: String?) {
        AdEventReports.error(errCode, errMsg)
    }
}
