/*
 * Keeps each activity's ad business ID refreshed through BusinessIdRefresher. When an activity is
 * created while the cached ID is empty, a coroutine in AdSdkInitializer.scope collects the ID flow
 * and refreshes that activity with each value. That job is stored per activity and cancelled when
 * the activity is destroyed. Every resume refreshes again with the currently cached ID.
 */
package ad.manager

import adutil.AdLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hncj.android.ad.repository.localcache.AdConfigCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class BusinessIdLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity instance; it holds entries only for activities created while the ID was
     * empty.
     */
    private val businessFlowJobs = HashMap<Activity, Job>()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 为空才需要观察到 value再触发刷新~
        if (AdConfigCache.businessId.isEmpty()) {
            AdLogger.info(tag = "CJAdSdk", message = "businessId is empty , start to observe flow.")
            businessFlowJobs[activity] = AdSdkInitializer.scope.launch {
                // If a refresh for an older ID is still suspended when a newer ID arrives,
                // collectLatest cancels it.
                AdConfigCache.businessIdFlow.collectLatest { businessId ->
                    BusinessIdRefresher.refresh(activity, businessId, false)
                }
            }
        }
    }

    /**
     * Each activity's job is kept apart and cancelled when that activity is destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        businessFlowJobs.remove(activity)?.let {
            AdLogger.info(tag = "CJAdSdk", message = "cancel businessId collect.")
            it.cancel()
        }
    }

    /**
     * 界面返回时，检查可能需要更新的数据
     */
    override fun onActivityResumed(activity: Activity) {
        BusinessIdRefresher.refresh(activity, AdConfigCache.businessId, false)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    companion object {
        const val defaultValue = 0

    }
}
