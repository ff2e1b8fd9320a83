/*
 * Reward ad listener that turns a skip into onSuccess and a load failure into onSuccess or
 * onFailure. Progress, shown and error events are passed on without calling either callback.
 */
package ad.manager

class AdCallbackAdapter(
    private val onSuccess: () -> Unit,
    private val onFailure: (Int) -> Unit
) : RewardAdListener {
    override fun onAdProgress(ad: Ad, current: Int, total: Int) {
        ad.广告进度上报(current, total)
    }

    override fun onAdClicked(ad: Ad) {}
    
    override fun onAdShown(ad: Ad) {
        ad.广告展示()
    }
    
    override fun onAdSkipped() {
        onSuccess()
    }
    
    override fun onLoadFailed(code: Int) {
        // A failure code of 200 counts as success.
        if (code == 200) {
            onSuccess()
        } else {
            onFailure(code)
        }
    }
    
    override fun onError(code: Int, msg: String?) {
        广告错误上报(code, msg)
    }
}
