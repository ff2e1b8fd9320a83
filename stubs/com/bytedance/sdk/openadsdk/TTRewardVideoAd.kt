// Stand-in for the CSJ SDK's reward video ad (com.bytedance.sdk.openadsdk.TTRewardVideoAd): opens a plain
// placeholder page and reports show/close to its listener.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import com.csxx.cbrowser.R

class TTRewardVideoAd internal constructor(val codeId: String?) {
    /**
     * Unlike the SDK's listener, this has no reward callbacks, so this stub never reports a
     * reward.
     */
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdClose()
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) {
        PlaceholderAdActivity.show(activity, R.string.ads_placeholder_reward,
            { listener?.onAdShow() }, { listener?.onAdClose() })
    }
}
