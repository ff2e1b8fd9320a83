package ad.manager

import com.hncj.android.ad.core.splash.SplashAdManager

/** Makes the ad layer's process-wide parts for AdSdkInitializer. */
internal object AdDependencyFactory {
    fun createSplashManager(): SplashAdManager = SplashAdManager()

    /**
     * This is the AdManager object itself, so every call gets the same instance.
     */
    fun createAdManager(): AdManager = AdManager
}
