/*
 * Reward ad listener that runs the progress, skip and load-failure callbacks on the activity's UI
 * thread. Shown and error events are handled on the thread that reports them.
 */
package ad.manager

import android.app.Activity

class UiThreadAdListener(
    private val activity: Activity,
    private val onSuccess: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onFailure: (Int) -> Unit
) : RewardAdListener {
    override fun onAdShown(ad: Ad) {
        ad.广告展示()
    }

    override fun onAdProgress(ad: Ad, current: Int, total: Int) {
        // onSuccess runs on every progress report, so it can fire more than once for one ad.
        activity.runOnUiThread { onSuccess() }
    }

    override fun onAdClicked(ad: Ad) {}
    
    override fun onAdSkipped() {
        activity.runOnUiThread { onDismiss() }
    }
    
    override fun onLoadFailed(code: Int) {
        activity.runOnUiThread {  
            // Code 200 counts as a dismissal, not a failure.
            if (code == 200) {
                onDismiss()
            } else {
                onFailure(code)
            }
        }
    }
    
    override fun onError(code: Int, msg: String?) {
        广告错误上报(code, msg)
    }
}
