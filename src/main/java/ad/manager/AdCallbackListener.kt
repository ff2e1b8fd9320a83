/*
 * Turns ad SDK listener callbacks into event reports and runs the two supplied lambdas on the UI
 * thread. Each lambda call is wrapped in an AdEventRunnable and posted through
 * activity.runOnUiThread, so onShow and onFinish run on the main thread whichever thread the SDK
 * calls back on.
 */
package ad.manager

import android.app.Activity

// kind selects the listener variant; only the default variant forwards the reported values on reward
class AdCallbackListener(
    private val activity: Activity,
    private val onShow: () -> Unit,
    private val onFinish: () -> Unit,
    private val kind: Int,
) : AdListener {
    override fun onError(errCode: Int, errMsg: String?) {
        // With kind 0 an error is only reported and onFinish is never posted; every other kind
        // also ends the flow through onFinish.
        when (kind) {
            0 -> AdEventReports.error(errCode, errMsg)
            1 -> {
                AdEventReports.error(errCode, errMsg); activity.runOnUiThread(AdEventRunnable(onFinish, 4))
            }

            else -> {
                AdEventReports.error(errCode, errMsg); activity.runOnUiThread(AdEventRunnable(onFinish, 9))
            }
        }
    }

    override fun onAdClose(ad: Ad) {
        when (kind) {
            0 -> activity.runOnUiThread(AdEventRunnable(onFinish, 1))
            1 -> activity.runOnUiThread(AdEventRunnable(onFinish, 3))
            else -> activity.runOnUiThread(AdEventRunnable(onFinish, 8))
        }
    }

    /**
     * The same for every kind: it reports the ad and runs no lambda.
     */
    override fun onAdShow(ad: Ad?) {
        AdEventReports.shown(ad)
    }

    /**
     * onShow is posted when the reward arrives, not when the ad is displayed.
     */
    override fun onAdReward(ad: Ad, extra1: Int, extra2: Int) {
        when (kind) {
            0 -> {
                AdEventReports.progress(ad, 0, 0); activity.runOnUiThread(AdEventRunnable(onShow, 0))
            }

            1 -> {
                AdEventReports.progress(ad, 0, 0); activity.runOnUiThread(AdEventRunnable(onShow, 2))
            }

            else -> {
                AdEventReports.progress(ad, extra1, extra2); activity.runOnUiThread(
                    AdEventRunnable(
                        onShow,
                        7
                    )
                )
            }
        }
    }
}
