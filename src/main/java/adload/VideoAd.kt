package adload

import ad.manager.Ad
import com.hncj.android.ad.repository.model.VideoBean

/** A local reward video served from the ad server's video list; nothing to release. */
class VideoAd(val videoBean: VideoBean) : Ad {
    override fun requestId(): String = ""

    override fun destroy() {}
}
