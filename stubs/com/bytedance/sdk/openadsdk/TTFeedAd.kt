// Stand-in for the CSJ SDK's feed ad (com.bytedance.sdk.openadsdk.TTFeedAd): an express ad whose render()
// reports a plain placeholder view (the slot's width, 120 dp high) with its size; a tap on it reports a
// click, its close mark a dislike.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
import com.csxx.cbrowser.R

class TTFeedAd internal constructor(private val context: Context, val codeId: String?, private val widthDp: Float) {
    val mediationManager = MediationNativeManager()
    private var dislike: TTAdDislike.DislikeInteractionCallback? = null
    private var renderListener: MediationExpressRenderListener? = null

    /** The express view, once rendered. */
    var adView: View? = null
        private set

    /**
     * activity is ignored here; the SDK shows its dislike box over it.
     */
    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback?) {
        dislike = callback
    }

    fun setExpressRenderListener(listener: MediationExpressRenderListener?) {
        renderListener = listener
    }

    fun render() {
        val density = context.resources.displayMetrics.density
        val view = LayoutInflater.from(context).inflate(R.layout.ads_placeholder_feed, null)
        val heightDp = 120f
        val widthPx = if (widthDp > 0) (widthDp * density).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = ViewGroup.LayoutParams(widthPx, (heightDp * density).toInt())
        view.setOnClickListener { renderListener?.onAdClick() }
        view.findViewById<View>(R.id.feed_dislike).setOnClickListener {
            dislike?.onSelected(0, context.getString(R.string.ads_close), false)
        }
        adView = view
        renderListener?.onRenderSuccess(view, widthDp, heightDp, true)
    }

    fun destroy() {
        adView = null
        dislike = null
        renderListener = null
    }
}
