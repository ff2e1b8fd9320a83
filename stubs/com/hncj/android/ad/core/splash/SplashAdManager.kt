// Stand-in for the in-house SDK's splash manager (com.hncj.android.ad.core.splash.SplashAdManager):
// watches the process and activities and holds the splash state; the hot-start splash is not stood in yet.
package com.hncj.android.ad.core.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.MutableStateFlow

class SplashAdManager : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /** The last splash event (shown or finished). */
    val splashState = MutableStateFlow<Any?>(null)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
