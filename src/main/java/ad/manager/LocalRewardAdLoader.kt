/*
 * Loads a reward ad and binds it to the renderer with the listener. An error result calls
 * onSuccess for code 200 and onFailure for any other code.
 */
package ad.manager

import android.app.Activity
import app.reward.RewardAd

class LocalRewardAdLoader(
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
                // The cast throws if the loader returns an ad that is not a RewardAd.
                renderer.bind(result.ad as RewardAd, listener)
            }
            is ErrorResult -> {
                if (result.code == 200) {
                    onSuccess()
                } else {
                    onFailure(result.code)
                }
            }
        }
    }
}
