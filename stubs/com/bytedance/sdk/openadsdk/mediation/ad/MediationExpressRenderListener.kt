// Stand-in for the GroMore express feed render callbacks (com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener).
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

interface MediationExpressRenderListener {
    /** The ad's view is ready; [width] and [height] in dp. */
    fun onRenderSuccess(view: View, width: Float, height: Float, isExpress: Boolean)
    fun onRenderFail(view: View?, message: String?, code: Int)
    fun onAdClick()
}
