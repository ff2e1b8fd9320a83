// Stand-in for the CSJ SDK's full-screen (interstitial) ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd):
// opens a plain placeholder page and reports show/close to its listener.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import com.csxx.cbrowser.R

class TTFullScreenVideoAd internal constructor(val codeId: String?) {
    /**
     * The SDK's listener also has video-complete and skip callbacks; this stub declares only these
     * two.
     */
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdClose()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) {
        PlaceholderAdActivity.show(activity, R.string.ads_placeholder_interstitial,
            { listener?.onAdShow() }, { listener?.onAdClose() })
    }
}
