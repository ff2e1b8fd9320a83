/*
 * Produces a feed ad from the app's own repository rather than an ad network. loadAd first asks
 * AdLoopPlayCache whether a local feed may play now. If it may, it fetches a random feed and maps
 * the repository's signal onto an AdResult wrapping a LocalFeedAd, which LocalFeedRenderer later
 * draws.
 */
package app.feed

import android.app.Activity
import ad.manager.ErrorResult
import ad.manager.AdLoader
import ad.manager.AdResult
import ad.manager.SuccessResult
import com.hncj.android.ad.repository.localcache.AdLoopPlayCache
import ad.manager.RepositoryProvider
import adresult.FailureSignal as Failure
import adresult.SuccessSignal as Success
import adutil.AdLogger
import com.hncj.android.ad.repository.model.FeedBean

class LocalFeedLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): AdResult {
        //检查是否可以加载本地feed
        if (!AdLoopPlayCache.canLoadLocalFeed()) {
            AdLogger.log("CJAdSdk.AdLoad.Feed", "local feed ad can not load this time. skip.")
            // Code 200 marks a deliberate skip and differs from the -5 returned when the
            // repository itself fails.
            return ErrorResult(200, "local feed ad can not load this time. skip.")
        }
        AdLogger.log("CJAdSdk.AdLoad.Feed", "start to local random feed.")
        val repository = RepositoryProvider.get()
        val response = repository.getRandomFeed()
        return when (response) {
            is Success -> {
                AdLogger.log(
                    "CJAdSdk.AdLoad.Feed",
                    "local random feed load success."
                )
                // The cast expects a success signal from getRandomFeed to carry a FeedBean; any
                // other payload throws ClassCastException.
                SuccessResult(LocalFeedAd(response.data as FeedBean))
            }

            is Failure -> {
                val failure = response.error
                AdLogger.log(
                    "CJAdSdk.AdLoad.Feed",
                    "local random feed load failed, " + "code ${failure.code}, message ${failure.message}"
                )
                ErrorResult(-5, failure.message)
            }

            else -> error("should not reached.")
        }
    }
}
