package ad.manager

import ad.interstitial.InterstitialAd
import ad.interstitial.InterstitialLoader
import adconfig.AdConfig
import adresult.SuccessSignal
import adutil.AdLogger
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.model.AdConfigBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import kotlinx.coroutines.launch

/**
 * The ad manager as callers name it (`AdManager.x`); the ad loaders are the top-level functions of
 * AdManager.kt.
 */
internal object AdManager {
    val scope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    /** Ads loaded ahead of use, taken by type when a load is asked for. */
    val adCache = ArrayList<Ad>()

    /** Each activity's AdAutoRelease; its onRelease (CacheCallbacks 1) drops the entry. */
    val autoReleaseMap = java.util.WeakHashMap<Activity, AdAutoRelease>()

    /** The same map under the name StartFeedAd uses. */
    val releaserMap get() = autoReleaseMap

    /**
     * Starts the ad SDK once the ad switch config is known: a failed load saves the default config.
     * With consent, or on a config that is not compliant, init runs; otherwise it waits in
     * ComplianceState.
     */
    fun initCJAdMediation(context: Context, config: AdConfig, switchResult: Any) {
        val agreed = AdLocalCache.privacyAgreeFlow.value
        if (switchResult is SuccessSignal) {
            AdLogger.log("CJAdSdk.Init", "ad switch load success, privacy agreed $agreed ")
        } else {
            AdLogger.log("CJAdSdk.Init", "ad switch load error ,use default config to init, privacy agreed $agreed")
            AdConfigBean.Default.save()
        }
        if (agreed || !AdConfigCache.isCompliant()) {
            AdSdkInitializer.init(context, config)
        } else {
            AdSdkInitializer.sdkState.value = ComplianceState
        }
    }

    /**
     * AdManager.kt's `loadInterstitialAd(activity, onAdShow = ..., onAdFinished = ...)` as
     * BrowserAdCollector calls it ([mask] is the default-argument mask of that call), on the CSJ
     * path: a pooled interstitial or a new one is shown; [onAdFinished] runs when it closes, or at
     * once when the SDK is not ready or no ad loads.
     */
    fun showInterstitialAd(mask: Int, activity: Activity, onAdShow: () -> Unit, onAdFinished: () -> Unit) {
        if (!AdSdkInitializer.isSdkReady()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        val listener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() = activity.runOnUiThread(onAdShow)
            override fun onAdClose() = activity.runOnUiThread(onAdFinished)
        }
        val cachedAd = adCache.lastOrNull { it is InterstitialAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            adCache.remove(it)
            (it as InterstitialAd).ad.setFullScreenVideoAdInteractionListener(listener)
            it.ad.showFullScreenVideoAd(activity)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            scope.launch {
                val loaded = InterstitialLoader().loadAd(activity)
                if (loaded is SuccessResult) {
                    (loaded.ad as InterstitialAd).ad.setFullScreenVideoAdInteractionListener(listener)
                    loaded.ad.ad.showFullScreenVideoAd(activity)
                } else {
                    activity.runOnUiThread(onAdFinished)
                }
            }
        }
    }

    /**
     * AdManager.kt's `loadInterstitialAd(activity)` with every callback left at its default, as
     * HotSplashAction calls it after the hot-start splash ([mask] 14: the null callbacks are defaults).
     */
    fun showAd(mask: Int, activity: Activity, onAdShow: (() -> Unit)?, onAdFinished: (() -> Unit)?) =
        showInterstitialAd(mask, activity, onAdShow ?: {}, onAdFinished ?: {})

    /**
     * AdManager.kt's `loadRewardVideoAd(activity, onAdFinished = ...)` as BrowserMenuAction calls it
     * ([mask] is the default-argument mask; a null [onInvalid] is the default no-op), on the CSJ
     * path: the reward video is loaded and shown; [onAdFinished] runs when it closes. An SDK that is
     * not ready or a failed load goes to [onInvalid] with the code (0 for not ready).
     */
    fun loadRewardVideoAd(mask: Int, activity: Activity, onAdFinished: () -> Unit, onInvalid: ((Int) -> Unit)?) {
        if (!AdSdkInitializer.isSdkReady()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onInvalid?.invoke(0)
            return
        }
        AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
        val adSlot = AdSlot.Builder()
            .setCodeId(AdSdkInitializer.requireAdConfig().rewardCodeId)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    activity.runOnUiThread { onInvalid?.invoke(code) }
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {}
                        override fun onAdClose() = activity.runOnUiThread(onAdFinished)
                    })
                    activity.runOnUiThread { ad.showRewardVideoAd(activity) }
                }

                override fun onRewardVideoCached() {}
            }
        )
    }

    /** The image of [url] for a local ad (BitmapDisplayUtil). */
    suspend fun fetchBitmap(activity: Activity, url: String?) = BitmapDisplayUtil.fetchBitmap(activity, url)

    /** Shows a fetched local ad image (BitmapDisplayUtil). */
    fun showBitmap(bitmap: android.graphics.Bitmap?, view: android.widget.ImageView, isGif: Boolean) =
        BitmapDisplayUtil.showBitmap(bitmap, view, isGif)

    fun showToast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_LONG).show() }
    }
}
