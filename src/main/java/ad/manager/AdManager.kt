/*
 * Offers four entry points: feed, interstitial, reward video and splash ads. Each first checks
 * AdSdkInitializer.isSdkReady and otherwise reports back through a caller callback, then uses
 * isBlack to choose between the local classes and the Csj classes. Each chosen path pairs a
 * loader, a renderer and a listener. A matching ad already in adPool is rendered at once and then
 * removed; otherwise a coroutine on the process lifecycle scope loads one. The one exception is
 * the feed ad's non-black path, which hands everything to StartFeedAd and never touches the pool.
 * adPool and activityLoaders are plain shared state with no locking here.
 */
@file:Suppress("UNCHECKED_CAST")

package ad.manager

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import ad.cache.CacheCallbacks
import ad.cache.CacheFactory
import adutil.AdLogger
import app.adhelper.AdSdkHelper
import app.browser.handlers.DependencyFactory
import app.feed.LocalFeedAd
import app.feed.LocalFeedLoader
import app.feed.LocalFeedRenderer
import ad.interstitial.InterstitialAd
import ad.interstitial.InterstitialLoader
import app.interstitial.LocalInterstitialLoader
import app.interstitial.LocalInterstitialRenderer
import app.interstitial.CsjInterstitialRenderer
import app.reward.CsjRewardAd
import app.reward.CsjRewardRenderer
import app.reward.RewardAd
import app.reward.CsjRewardLoader
import app.reward.LocalRewardRenderer
import app.splash.CsjSplashAdWrapper
import app.splash.LocalSplashAd
import app.splash.LocalSplashLoader
import app.splash.LocalSplashRenderer
import app.splash.SplashAdRenderer
import app.splash.CsjSplashLoader
import app.support.ButtonClickListener
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/**
 * 广告管理类
 */

internal val scope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

/** 缓存的广告，加载时按类型取最后加入的一个 */
internal val adPool = ArrayList<Ad>()

/** 使用广告，回收广告 */
internal val activityLoaders = WeakHashMap<Activity, AdAutoRelease>()

/** 加载信息流广告 */
fun loadFeedAd(
    activity: Activity,
    adContainer: ViewGroup,
    onAdLoaded: (Ad) -> Unit = CacheCallbacks.noopAdAction as (Ad) -> Unit,
    onAdShown: (Ad, Int, Int) -> Unit = CacheFactory.unitFactory as (Ad, Int, Int) -> Unit,
    onAdFinished: () -> Unit = DependencyFactory.feedAdFinished
) {
    // When the SDK is not ready, nothing is loaded or rendered, but onAdFinished still runs so a
    // caller waiting for the ad can continue.
    if (!AdSdkInitializer.isSdkReady()) {
        AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
        onAdFinished()
        return
    }
    // In black mode the local feed loader and the shared pool are used; otherwise StartFeedAd
    // handles loading and showing.
    if (AdSdkInitializer.isBlack()) {
        AdLogger.log("CJAdSdk.AdLoad", "load local feed ad , isVip false, isBlack ${AdSdkInitializer.isBlack()}")
        // An activity gets one AdAutoRelease, created on its first call and reused after that; the
        // WeakHashMap key does not keep the activity alive.
        val adReleaser = activityLoaders[activity] ?: AdAutoRelease(activity).also {
            activityLoaders[activity] = it
        }
        val feedLoader = LocalFeedLoader()
        val feedRenderer = LocalFeedRenderer(adContainer, activity)
        val adListener = AdListenerAdapter(onAdShown, adReleaser, onAdFinished, 1)
        // lastOrNull scans from the end, so with a pool of [LocalFeedAd A, InterstitialAd B,
        // LocalFeedAd C], C is used and A stays for a later call.
        val cachedAd = adPool.lastOrNull { it is LocalFeedAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(cachedAd as LocalFeedAd)
            feedRenderer.render(cachedAd, adListener)
            // The ad leaves the pool only after onAdLoaded and render have both returned, so a
            // later call cannot pick up the same instance.
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            // The load runs asynchronously, so this function returns before any ad appears;
            // results arrive only through the callbacks passed in.
            scope.launch { loadFeedAdSuspend(feedLoader, activity, adListener, feedRenderer, onAdLoaded, onAdFinished) }
        }
    } else {
        val csjFeedShower = StartFeedAd(onAdLoaded, onAdShown, onAdFinished)
        // When the container has not been laid out yet, post defers StartFeedAd to a later turn of
        // the UI thread's message queue instead of running it now.
        if (!adContainer.isLaidOut) {
            adContainer.post {
                csjFeedShower(activity, adContainer)
            }
        } else {
            csjFeedShower(activity, adContainer)
        }
    }
}

/** 插屏广告 */
fun loadInterstitialAd(
    activity: Activity,
    onAdLoaded: (Ad) -> Unit = CacheCallbacks.noopAdListener as (Ad) -> Unit,
    onAdShow: () -> Unit = DependencyFactory.interstitialAdShow,
    onAdFinished: () -> Unit = DependencyFactory.interstitialAdFinished
) {
    // Same early exit as the feed ad: onAdFinished runs and no loader is created.
    if (!AdSdkInitializer.isSdkReady()) {
        AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
        onAdFinished()
        return
    }
    val needLoadCsj: Boolean = !AdSdkInitializer.isBlack()
    if (!needLoadCsj) {
        AdLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local InterstitialAd")
        val adLoader = LocalInterstitialLoader()
        val renderer = LocalInterstitialRenderer(activity)
        val adListener = SimpleAdListener(onAdShow, onAdFinished)
        // Each branch only takes pooled ads of its own type, so a pooled CSJ InterstitialAd is
        // never shown in black mode.
        val cachedAd = adPool.lastOrNull { it is LocalInterstitialAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(cachedAd as LocalInterstitialAd)
            renderer.render(cachedAd, adListener)
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            scope.launch { loadInterstitialAdSuspend(adLoader, activity, adListener, renderer, onAdLoaded, onAdFinished) }
        }
    } else {
        // The Csj branch uses AdCallbackListener, which also receives the activity, where the
        // local branch uses SimpleAdListener.
        val adLoader = InterstitialLoader()
        val renderer = CsjInterstitialRenderer(activity)
        val adListener = AdCallbackListener(activity, onAdShow, onAdFinished, 0)
        val cachedAd = adPool.lastOrNull { it is InterstitialAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(cachedAd as InterstitialAd)
            renderer.render(cachedAd, adListener)
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            // This resolves to a different overload whose first parameter is the
            // InterstitialLoader, not to this public function, so there is no recursion.
            scope.launch { loadInterstitialAd(adLoader, activity, onAdLoaded, renderer, adListener, onAdFinished) }
        }
    }
}

/** 加载激励视频 */
fun loadRewardVideoAd(
    activity: Activity,
    onAdShow: () -> Unit = DependencyFactory.rewardAdShow,
    onAdFinished: () -> Unit = DependencyFactory.rewardAdFinished,
    onInvalid: (Int) -> Unit = CacheCallbacks.noopIntAction as (Int) -> Unit
) {
    // Unlike the other entry points, an SDK that is not ready is reported through onInvalid(0),
    // and onAdFinished is not called.
    if (!AdSdkInitializer.isSdkReady()) {
        AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
        onInvalid(0)
        return
    }
    val needLoadCsj = !AdSdkInitializer.isBlack()
    if (!needLoadCsj) {
        AdLogger.log("CJAdSdk.AdLoad", "Ad will not load, isVip false, isBlack ${AdSdkInitializer.isBlack()}")
        // AdSdkHelper is the loader for local reward ads.
        val adLoader = AdSdkHelper()
        val renderer = LocalRewardRenderer(activity)
        val uiAdListener = AdCallbackAdapter(onAdFinished, onInvalid)
        val cachedAd = adPool.lastOrNull { it is RewardAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            // The reward paths have no onAdLoaded callback; the pooled ad is bound straight to the
            // renderer with the listener.
            renderer.bind(cachedAd as RewardAd, uiAdListener)
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            scope.launch { LocalRewardAdLoader(adLoader, activity, renderer, uiAdListener, onAdFinished, onInvalid).load() }
        }
    } else {
        val adLoader = CsjRewardLoader()
        val renderer = CsjRewardRenderer(activity)
        // UiThreadAdListener receives the activity as well as all three callbacks.
        val uiAdListener = UiThreadAdListener(activity, onAdShow, onAdFinished, onInvalid)
        val cachedAd = adPool.lastOrNull { it is CsjRewardAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            renderer.bind(cachedAd as CsjRewardAd, uiAdListener)
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            scope.launch { CsjRewardAdLoader(adLoader, activity, renderer, uiAdListener, onAdFinished, onInvalid).load() }
        }
    }
}

/** 加载开屏广告 */
fun loadSplashAd(
    activity: Activity,
    container: FrameLayout,
    isCountdownDisplay: Boolean,
    onAdLoaded: ButtonClickListener,
    onAdShown: () -> Unit,
    onAdFinished: () -> Unit
) {
    // Without a ready SDK, onAdFinished runs at once so the splash screen can close.
    if (!AdSdkInitializer.isSdkReady()) {
        AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
        onAdFinished()
        return
    }
    val needLoadCsj = !AdSdkInitializer.isBlack()
    if (!needLoadCsj) {
        AdLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local SplashAd")
        val loader = LocalSplashLoader()
        val renderer = LocalSplashRenderer(container, activity)
        val adListener = AdCallbackListener(activity, onAdShown, onAdFinished, 1)
        val cachedAd = adPool.lastOrNull { it is LocalSplashAd }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(cachedAd as LocalSplashAd)
            renderer.render(cachedAd, adListener)
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            // The lambda forwards each loaded ad to the ButtonClickListener, matching the way a
            // pooled ad is reported above.
            scope.launch { LocalSplashAdLoader(loader, activity, { onAdLoaded(it) }, renderer, adListener, onAdFinished).load() }
        }
    } else {
        // isCountdownDisplay only reaches the Csj splash loader; the local path ignores it.
        val splashLoader = CsjSplashLoader(container, isCountdownDisplay)
        val renderer = SplashAdRenderer(container)
        val adListener = AdCallbackListener(activity, onAdShown, onAdFinished, 2)
        val cachedAd = adPool.lastOrNull { it is CsjSplashAdWrapper }
        cachedAd?.let {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(cachedAd as CsjSplashAdWrapper)
            renderer.render(cachedAd, adListener)
            adPool.remove(it)
        } ?: run {
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            scope.launch { SplashAdLoader(splashLoader, activity, { onAdLoaded(it) }, renderer, adListener, onAdFinished).load() }
        }
    }
}

fun showToast(activity: Activity, msg: String) {
    // runOnUiThread runs the block at once when already on the main thread and posts it otherwise,
    // so this can be called from any thread.
    activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_LONG).show() }
}
