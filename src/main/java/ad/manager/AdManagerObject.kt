package ad.manager

import adconfig.AdConfig
import adresult.SuccessSignal
import adutil.AdLogger
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.model.AdConfigBean

/**
 * The ad manager as callers name it (`AdManager.x`): the ad start, and the loaders of AdManager.kt
 * in the forms its callers write.
 */
internal object AdManager {
    /**
     * This is a getter, so each read goes to the package-level scope.
     */
    val scope get() = ad.manager.scope

    /** Ads loaded ahead of use, taken by type when a load is asked for. */
    val adCache get() = adPool

    /** Each activity's AdAutoRelease; its onRelease (CacheCallbacks 1) drops the entry. */
    val autoReleaseMap get() = activityLoaders
    /**
     * This is the same map as autoReleaseMap; both names reach activityLoaders.
     */
    val releaserMap get() = activityLoaders

    /**
     * Starts the ad SDK once the ad switch config is known: a failed load saves the default config.
     * With consent, or on a config that is not compliant, init runs; otherwise it waits in
     * ComplianceState.
     */
    fun initCJAdMediation(context: Context, config: AdConfig, switchResult: Any) {
        // Consent is read once per call, and a consent given later does not rerun this check.
        val agreed = AdLocalCache.privacyAgreeFlow.value
        if (switchResult is SuccessSignal) {
            AdLogger.log("CJAdSdk.Init", "ad switch load success, privacy agreed $agreed ")
        } else {
            AdLogger.log("CJAdSdk.Init", "ad switch load error ,use default config to init, privacy agreed $agreed")
            // The default config is saved only when the switch load failed, and before the
            // compliance check below.
            AdConfigBean.Default.save()
        }
        if (agreed || !AdConfigCache.isCompliant()) {
            AdSdkInitializer.init(context, config)
        } else {
            // Init does not run here; the state only records that it waits.
            AdSdkInitializer.sdkState.value = ComplianceState
        }
    }

    /**
     * loadAd and show below end in this same package-level loadFeedAd.
     */
    fun loadFeedAd(activity: Activity, container: ViewGroup) = ad.manager.loadFeedAd(activity, container)

    /** `loadFeedAd(activity, container)` as the city search's empty result calls it. */
    fun loadAd(activity: Activity, container: ViewGroup) = ad.manager.loadFeedAd(activity, container)

    /** `loadFeedAd(activity, container)` as the city list's ad row calls it ([mask] 28: the callbacks are defaults). */
    fun show(activity: Activity?, container: ViewGroup, onAdLoaded: ((Ad) -> Unit)?, mask: Int) =
        ad.manager.loadFeedAd(activity!!, container)

    /** `loadInterstitialAd(activity, onAdShow = ..., onAdFinished = ...)` ([mask]: the default-argument mask). */
    fun showInterstitialAd(mask: Int, activity: Activity, onAdShow: () -> Unit, onAdFinished: () -> Unit) =
        loadInterstitialAd(activity, onAdShow = onAdShow, onAdFinished = onAdFinished)

    /** `loadInterstitialAd(activity)` with every callback left at its default ([mask] 14). */
    fun showAd(mask: Int, activity: Activity, onAdShow: (() -> Unit)?, onAdFinished: (() -> Unit)?) =
        loadInterstitialAd(activity)

    /** `loadRewardVideoAd(activity, onAdFinished = ...)` ([mask] 10; a null [onInvalid] is the default). */
    @Suppress("UNCHECKED_CAST")
    fun loadRewardVideoAd(mask: Int, activity: Activity, onAdFinished: () -> Unit, onInvalid: ((Int) -> Unit)?) =
        ad.manager.loadRewardVideoAd(activity, onAdFinished = onAdFinished,
            onInvalid = onInvalid ?: ad.cache.CacheCallbacks.noopIntAction as (Int) -> Unit)

    /** The image of [url] for a local ad (BitmapDisplayUtil). */
    suspend fun fetchBitmap(activity: Activity, url: String?) = BitmapDisplayUtil.fetchBitmap(activity, url)

    /** Shows a fetched local ad image (BitmapDisplayUtil). */
    fun showBitmap(bitmap: android.graphics.Bitmap?, view: android.widget.ImageView, isGif: Boolean) =
        BitmapDisplayUtil.showBitmap(bitmap, view, isGif)

    fun showToast(activity: Activity, msg: String) = ad.manager.showToast(activity, msg)
}
