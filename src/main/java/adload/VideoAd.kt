package adload

import ad.manager.Ad
import android.app.Activity
import com.hncj.android.ad.activity.LocalRewardActivity
import com.hncj.android.ad.repository.model.VideoBean
import rewardstate.RewardListener

/** A local reward video served from the ad server's video list; nothing to release. */
class VideoAd(val videoBean: VideoBean) : Ad {
    /**
     * This is always empty, because a local video has no SDK request id.
     */
    override fun requestId(): String = ""

    /**
     * Nothing is released; the video plays in its own activity.
     */
    override fun destroy() {}

    /** Plays the video on the ad SDK's local reward screen. */
    fun show(activity: Activity, listener: RewardListener?) = LocalRewardActivity.start(activity, videoBean, listener)
}
