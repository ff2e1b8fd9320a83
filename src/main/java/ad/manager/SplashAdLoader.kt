package ad.manager

import android.app.Activity
import app.splash.CsjSplashAdWrapper as SplashAd

/**
 * Loads a splash ad, hands it to onLoaded and then renders it with the listener. Any error result,
 * whatever its code, ends in onDismiss.
 */
internal class SplashAdLoader(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onLoaded: (SplashAd) -> Unit,
    private val renderer: FeedAdRendererContract,
    private val listener: AdListener,
    private val onDismiss: () -> Unit
) {
    suspend fun load() {
        when (val result = loader.loadAd(activity)) {
            is SuccessResult -> {
                // SplashAd is the import alias for CsjSplashAdWrapper, and the cast throws for any
                // other ad type.
                val splashAd = result.ad as SplashAd
                onLoaded(splashAd)
                renderer.render(splashAd, listener)
            }
            is ErrorResult -> {
                onDismiss()
            }
        }
    }
}
