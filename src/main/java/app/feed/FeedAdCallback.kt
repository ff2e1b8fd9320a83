/*
 * Bridges the feed-ad SDK's listener to a suspended load. Each answer becomes an AdResult, is
 * logged with the request id and resumes the continuation. A continuation may be resumed only
 * once, so finish checks a flag and ignores every later answer.
 */
package app.feed

import ad.manager.ErrorResult
import ad.manager.AdResult
import ad.manager.SuccessResult
import adutil.AdLogger
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** FeedAdLoader's load answer: resumes [continuation] once, with the first feed ad or the error. */
class FeedAdCallback(
    private val requestId: String,
    private val continuation: Continuation<AdResult>
) : TTAdNative.FeedAdListener {
    private var resumed = false

    override fun onError(code: Int, message: String?) {
        AdLogger.log("CJAdSdk.AdLoad.Feed", "FeedAd load error $code $message, requestId $requestId")
        finish(ErrorResult(code, message))
    }

    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        // Only the first ad is used, and any further ads are dropped.
        val ad = ads?.firstOrNull()
        AdLogger.log("CJAdSdk.AdLoad.Feed", "FeedAd loaded ${ads?.size ?: 0}, requestId $requestId")
        // A null or empty list becomes error -1, so the caller always gets a result.
        finish(if (ad != null) SuccessResult(TtFeedAdItem(ad, requestId)) else ErrorResult(-1, "no feed ad"))
    }

    private fun finish(result: AdResult) {
        if (resumed) return
        resumed = true
        continuation.resume(result)
    }
}
