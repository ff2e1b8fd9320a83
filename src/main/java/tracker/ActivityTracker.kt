package tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activities that are alive, newest last, so the app can reach the one on top.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Creation order puts the newest created last, which is not necessarily the visible one.
     * Lifecycle callbacks arrive on the main thread, so read the list there too.
     */
    val activities = ArrayList<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing at destroy stops the list from holding finished activities.
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * This starts null, so callers must check it before use.
         */
        var instance: ActivityTracker? = null
    }
}
