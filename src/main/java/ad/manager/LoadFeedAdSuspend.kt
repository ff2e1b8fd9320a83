/*
 * Loads one ad; on success onFeedLoaded sees it before it is rendered with the listener, and on
 * ErrorResult only onNoAd runs.
 */
package ad.manager

import android.app.Activity
import app.feed.LocalFeedAd

internal suspend fun loadFeedAdSuspend(
    loader: AdLoader,
    activity: Activity,
    listener: AdListener,
    presenter: AdPresenter,
    onFeedLoaded: (LocalFeedAd) -> Unit,
    onNoAd: () -> Unit,
) {
    val result = loader.loadAd(activity)
    if (result is SuccessResult) {
        // Throws ClassCastException if a success holds any other ad type.
        val ad = result.ad as LocalFeedAd
        onFeedLoaded.invoke(ad)
        presenter.render(ad, listener)
    } else if (result is ErrorResult) {
        onNoAd.invoke()
    }
}
