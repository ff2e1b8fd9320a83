// Stand-in for the in-house SDK's splash manager (com.hncj.android.ad.core.splash.SplashAdManager):
// watches the process and activities and holds the splash state; when the app comes back from the
// background it opens the hot-start splash over the activity on top.
package com.hncj.android.ad.core.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow

class SplashAdManager : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /** The last splash event (shown or finished). */
    val splashState = MutableStateFlow<Any?>(null)

    /** The events the app posts to the SDK (a splash ad loaded); the last one is kept. */
    val events = Events()

    class Events {
        val last = MutableStateFlow<Any?>(null)

        fun post(event: Any) {
            last.value = event
        }
    }

    private var topActivity: Activity? = null
    private var inBackground = false

    override fun onStop(owner: LifecycleOwner) {
        inBackground = true
    }

    /** Back from the background: the hot-start splash opens over the app's screen. */
    override fun onStart(owner: LifecycleOwner) {
        if (!inBackground) return
        inBackground = false
        val top = topActivity ?: return
        if (top is SplashAdLauncherActivity || top is HotSplashAdLauncherActivity) return
        top.startActivity(Intent(top, HotSplashAdLauncherActivity::class.java))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        topActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (topActivity === activity) topActivity = null
    }
}
