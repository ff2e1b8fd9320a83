// Stand-in for the CSJ SDK's splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): a plain placeholder splash
// view that reports show once it is attached to a window, then close on its skip (type 1), after 3 s
// (type 2), or after a tap on it (click, then type 3).
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager
import com.csxx.cbrowser.R

class CSJSplashAd internal constructor(context: Context, val codeId: String?) {
    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd)
        fun onSplashAdClick(ad: CSJSplashAd)
        fun onSplashAdClose(ad: CSJSplashAd, closeType: Int)
    }

    val mediationManager = MediationSplashManager()
    private var listener: SplashAdListener? = null
    private var shown = false
    private var closed = false

    val splashView: View = LayoutInflater.from(context).inflate(R.layout.ads_placeholder_splash, null)
    private val skip: View = splashView.findViewById(R.id.splash_skip)

    init {
        skip.setOnClickListener { close(1) }
        splashView.setOnClickListener {
            listener?.onSplashAdClick(this)
            close(3)
        }
        splashView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (shown) return
                shown = true
                listener?.onSplashAdShow(this@CSJSplashAd)
                v.postDelayed({ close(2) }, 3000)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    fun setSplashAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    fun hideSkipButton() {
        skip.visibility = View.GONE
    }

    private fun close(closeType: Int) {
        if (closed) return
        closed = true
        listener?.onSplashAdClose(this, closeType)
    }
}
