/*
 * Loads one ad; on success onInterstitialLoaded gets it before rendering, and on ErrorResult only
 * onNoAd runs.
 */
package ad.manager

import android.app.Activity

internal suspend fun loadInterstitialAdSuspend(
    loader: AdLoader,
    activity: Activity,
    listener: AdListener,
    presenter: AdPresenter,
    onInterstitialLoaded: (LocalInterstitialAd) -> Unit,
    onNoAd: () -> Unit,
) {
    val result = loader.loadAd(activity)
    if (result is SuccessResult) {
        // Throws ClassCastException if a success holds any other ad type.
        val ad = result.ad as LocalInterstitialAd

        onInterstitialLoaded.invoke(ad)
        presenter.render(ad, listener)
    } else if (result is ErrorResult) {
        onNoAd.invoke()
    }
}
