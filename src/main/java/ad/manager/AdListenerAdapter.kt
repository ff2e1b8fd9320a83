/*
 * Adapts AdListener callbacks to the caller's lambdas and ties each ad to an AdAutoRelease. A
 * reward passes the ad and its two extra ints to onAdShown and then registers the ad for release.
 * A close runs onClosed and then removes the ad. Errors and shows are reported through
 * AdEventReports. Both branches of every when on type run the same steps, so type 0 and any other
 * value behave alike.
 */
package ad.manager

/**
 * 将回调适配为 [AdListener] 接口。
 *
 * @param onAdShown 广告加载完成后回调
 * @param autoRelease  广告生命周期管理器，用于注册/移除广告
 * @param onClosed 广告关闭时回调
 */
internal class AdListenerAdapter(
    private val onAdShown: (Ad, Int, Int) -> Unit,
    private val autoRelease: AdAutoRelease,
    private val onClosed: () -> Unit,
    private val type: Int
) : AdListener {
    override fun onAdReward(ad: Ad, extra1: Int, extra2: Int) {
        when(type){
            0 -> {
                onAdShown(ad, extra1, extra2)
                autoRelease.addAd(ad)
            }
            else -> {
                onAdShown(ad, extra1, extra2)
                autoRelease.addAd(ad)
            }
        }
    }
    override fun onAdClose(ad: Ad) {
        when(type){
            0 -> {
                onClosed()
                autoRelease.removeAd(ad)
            }
            else -> {
                onClosed()
                autoRelease.removeAd(ad)
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        when(type){
            0 -> {
                AdEventReports.error(code, message)
            }
            else -> {
                AdEventReports.error(code, message)
            }
        }
    }

    override fun onAdShow(ad: Ad?) {
        when(type){
            0 -> {
                AdEventReports.shown(ad)
            }
            else -> {
                AdEventReports.shown(ad)
            }
        }
    }

}
