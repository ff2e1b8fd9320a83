/*
 * Loads a local splash ad, passes it to onLoaded and then has the renderer draw it with the
 * listener. Any error result calls onDismiss, whatever its code.
 */
package ad.manager

import android.app.Activity
import app.splash.LocalSplashAd

class LocalSplashAdLoader(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onLoaded: (LocalSplashAd) -> Unit,
    private val renderer: FeedAdRendererContract,
    private val listener: AdListener,
    private val onDismiss: () -> Unit
) {
    suspend fun load() {
        when (val result = loader.loadAd(activity)) {
            is SuccessResult -> {
                val splashAd = result.ad as LocalSplashAd
                // onLoaded runs first, so the caller holds the ad before rendering starts.
                onLoaded(splashAd)
                renderer.render(splashAd, listener)
            }
            is ErrorResult -> {
                onDismiss()
            }
        }
    }
}
