package ad.manager

import android.app.Activity
import app.splash.CsjSplashAdWrapper as SplashAd

internal class SplashAdLoader(
    private val loader: AdLoader,
    private val activity: Activity,
    private val onLoaded: (SplashAd) -> Unit,
    private val adListener: FeedAdRendererContract,
    private val config: AdListener,
    private val onDismiss: () -> Unit
) {
    suspend fun load() {
        when (val result = loader.loadAd(activity)) {
            is SuccessResult -> {
                val splashAd = result.ad as SplashAd
                // onLoaded runs before bind, so the caller holds the ad before its listener is
                // attached.
                onLoaded(splashAd)
                adListener.render(splashAd, config)
            }
            is ErrorResult -> {
                // Any load error just dismisses the splash; no code is passed on.
                onDismiss()
            }
        }
    }
}
