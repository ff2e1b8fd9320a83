package ad.manager

import android.app.Activity
import com.hncj.android.ad.core.reward.RewardAd

class RewardAdLoader(
    private val loader: MapLayerHolder,
    private val activity: Activity,
    private val adListener: FeedAdRendererContract,
    private val config: AdListener,
    private val onSuccess: () -> Unit,
    private val onFailure: (Int) -> Unit
) {
    suspend fun load() {
        when (val result = loader.requestAd(activity)) {
            is SuccessResult -> {
                // The cast throws if the loaded ad is not a RewardAd.
                adListener.bind(result.ad as RewardAd, config)
            }
            is AdError2 -> {
                // Error code 200 means a normal finish, so onSuccess runs; other codes pass to
                // onFailure.
                if (result.code == 200) {
                    onSuccess()
                } else {
                    onFailure(result.code)
                }
            }
        }
    }
}
