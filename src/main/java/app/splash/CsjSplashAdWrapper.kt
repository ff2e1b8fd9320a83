/*
 * Wraps a CSJ splash ad as an Ad, keeping its request id and whether it is a re-splash for event
 * reporting.
 */
package app.splash

import ad.manager.Ad
import android.view.View
import com.bytedance.sdk.openadsdk.CSJSplashAd

internal class CsjSplashAdWrapper(
    val splashAd: CSJSplashAd,
    val reqId: String,
    val reSplash: Boolean
) : Ad {
    override fun requestId(): String {
        return reqId
    }

    override fun destroy() {
        // Releases just the mediation manager, and does nothing when the ad has none.
        splashAd.mediationManager?.destroy()
    }

    val splashView: View?
        get() = splashAd.splashView
}
