/*
 * Keeps the ads loaded in one host Activity, keyed by ad id, and destroys them when that Activity
 * is destroyed. The constructor registers the instance for the lifecycle callbacks of every
 * Activity in the application, so each callback first checks whether the Activity is the host.
 * AdListenerAdapter adds an ad on reward and removes it on close. StartFeedAd creates one instance
 * per Activity through AdManager.releaserMap.
 */
package ad.manager

import ad.cache.CacheCallbacks
import adutil.AdLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 广告自动释放容器。
 *
 * 绑定到一个 Activity（host），记录该 Activity 上加载的广告。
 * 构造时注册 Application 级别的 ActivityLifecycleCallbacks，只处理 host 的回调。
 */
class AdAutoRelease(private val host: Activity) : Application.ActivityLifecycleCallbacks {

    /**
     * Registration happens during construction, and the Application keeps the instance until
     * onActivityDestroyed for the host unregisters it.
     */
    init {
        host.application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Keyed by ad id, so adding a second ad with the same id replaces the first, and only the
     * later ad is destroyed with the host.
     */
    private val adCache = HashMap<String, Ad>()

    /** 将广告注册到容器中。 */
    internal fun addAd(ad: Ad) {
        AdLogger.log("CJAdSdk.AdAutoRelease", "add ad ${ad.id} to adCache , host ${host.javaClass.name}")
        adCache[ad.id] = ad
    }

    /** 将广告从容器中移除（广告关闭时调用）。 */
    internal fun removeAd(ad: Ad) {
        AdLogger.log("CJAdSdk.AdAutoRelease", "remove ad ${ad.id} , host ${host.javaClass.name}")
        adCache.remove(ad.id)
    }

    /** 只处理 host Activity：释放它的广告，注销回调，再从 autoReleaseMap 移除（CacheCallbacks 1）。 */
    override fun onActivityDestroyed(activity: Activity) {
        val isHost = activity == host
        if (isHost) {
            AdSdkInitializer
            // Each remaining ad is destroyed before the map is cleared and the callbacks are
            // unregistered.
            adCache.values.forEach { it.destroy() }
            adCache.clear()
            host.application.unregisterActivityLifecycleCallbacks(this)
            CacheCallbacks(1)(host)
        }
    }

    /** 只处理 host Activity，此时仅访问 AdSdkInitializer 单例。 */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val isHost = activity == host
        if (isHost) {
            AdSdkInitializer
        }
    }

    /** 只处理 host Activity，此时仅访问 AdSdkInitializer 单例。 */
    override fun onActivityStarted(activity: Activity) {
        val isHost = activity == host
        if (isHost) {
            AdSdkInitializer
        }
    }

    // ──── 以下回调为空实现 ────

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
