package app.reward

import ad.manager.Ad
import ad.manager.RewardAdListener
import ad.manager.RewardAdRenderer
import android.app.Activity
import rewardstate.RewardListener

/** Plays a local reward video on the SDK's reward screen, reporting reward and close. */
class LocalRewardRenderer(private val activity: Activity) : RewardAdRenderer {
    override fun bind(ad: Ad, listener: RewardAdListener) {
        ad as RewardAd
        // Shown is reported before the reward screen opens. The reward arrives as progress 1 of 1.
        listener.onAdShown(ad)
        ad.show(activity, object : RewardListener {
            override fun onReward() = listener.onAdProgress(ad, 1, 1)
            override fun onClose() = listener.onAdSkipped()
        })
    }
}
