/*
 * Loads a reward ad for the activity and hands on the result. A loaded ad is bound to the renderer
 * with the given listener, and an error result goes to the callbacks.
 */
package ad.manager

import android.app.Activity
import app.reward.CsjRewardAd

class CsjRewardAdLoader(
    private val loader: AdLoader,
    private val activity: Activity,
    private val renderer: RewardAdRenderer,
    private val listener: RewardAdListener,
    private val onSuccess: () -> Unit,
    private val onFailure: (Int) -> Unit
) {
    suspend fun load() {
        when (val result = loader.loadAd(activity)) {
            is SuccessResult -> {
                // The cast throws if the loader returns anything other than a CsjRewardAd.
                renderer.bind(result.ad as CsjRewardAd, listener)
            }
            is ErrorResult -> {
                // Code 200 is treated as success, so onSuccess runs instead of onFailure.
                if (result.code == 200) {
                    onSuccess()
                } else {
                    onFailure(result.code)
                }
            }
        }
    }
}
