/*
 * Loads a random locally stored splash and returns it as an AdOutcome. A loop-play cache check
 * gates the load. When the check allows it, the repository result becomes either a success holding
 * a LocalSplashAd or an error carrying the repository's message.
 */
package app.splash

import ad.manager.RepositoryProvider as AdRepositories
import ad.manager.ErrorResult
import ad.manager.AdLoader
import ad.manager.AdOutcome
import ad.manager.SuccessResult
import adresult.FailureSignal as ResultFailure
import adresult.SuccessSignal as ResultSuccess
import adutil.AdLogger
import android.app.Activity
import com.hncj.android.ad.repository.localcache.AdLoopPlayCache
import com.hncj.android.ad.repository.model.SplashBean

internal class LocalSplashLoader : AdLoader {

    override suspend fun loadAd(activity: Activity): AdOutcome {
        if (!AdLoopPlayCache.canLoadLocalSplash()) {
            AdLogger.log("CJAdSdk.AdLoad.Feed", "local splash ad can not load this time. skip.")
            // Code 200 marks a skip by the cache check, kept apart from -5 for a failed repository
            // load.
            return ErrorResult(200, "local splash ad can not load this time. skip.")
        }
        AdLogger.log("CJAdSdk.AdLoad.Feed", "start to local random splash ad.")
        return when (val result = AdRepositories.getRepository().loadRandomLocalSplash()) {
            is ResultSuccess -> {
                AdLogger.log("CJAdSdk.AdLoad.Feed", "local random splash ad load success.")
                // The data is cast to SplashBean, so any other data type throws ClassCastException
                // here.
                SuccessResult(LocalSplashAd(result.data as SplashBean))
            }
            is ResultFailure -> {
                AdLogger.log(
                    "CJAdSdk.AdLoad.Feed",
                    "local random random splash ad load failed, code " + result.error.code + ", message " + result.error.message
                )
                // The repository's error code is logged but not passed on, and a failed load
                // returns -5.
                ErrorResult(-5, result.error.message)
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }
}
