// Stand-in for BDConvert's activity tracker a.a.b.a.d.g: `d` watches activities, `e` keeps
// the session timeout.
package a.a.b.a.d

import android.app.Activity
import android.app.Application
import android.os.Bundle

class g private constructor() : Application.ActivityLifecycleCallbacks {
    /** The activity in front, if any. */
    var resumed: Activity? = null
        private set
    private var sessionTimeout = 0L

    /** Sets the session timeout in milliseconds. */
    fun a(timeoutMillis: Long) {
        sessionTimeout = timeoutMillis
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { resumed = activity }
    override fun onActivityPaused(activity: Activity) { if (resumed === activity) resumed = null }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        val d = g()
        @JvmField
        val e = d
    }
}
