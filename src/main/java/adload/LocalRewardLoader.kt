package adload

import ad.manager.AdLoader
import ad.manager.AdResult
import android.app.Activity

/** The local reward video's loader (AdSdkHelper): its check is the load. */
interface LocalRewardLoader : AdLoader {
    suspend fun checkLocalRewardVideo(activity: Activity): AdResult

    /**
     * loadAd goes straight to the check, so an implementer writes only checkLocalRewardVideo.
     */
    override suspend fun loadAd(activity: Activity): AdResult = checkLocalRewardVideo(activity)
}
