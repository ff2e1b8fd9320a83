package ad.manager

import adutil.AdLogger
import app.adhelper.AdSdkHelper
import app.report.OaidCpmReport
import androidx.lifecycle.LifecycleCoroutineScope
import com.hncj.android.ad.repository.localcache.AdLocalCache

/** Keeps the oaid found at start-up (channel 004) and reports it with the total eCPM. */
internal object CoroutineStateLauncher {
    /**
     * This is the same scope AdSdkInitializer hands out.
     */
    fun getScope(): LifecycleCoroutineScope = AdSdkInitializer.getScope()

    suspend fun saveOaid(oaid: String) {
        // The oaid is stored before the report, so it stays cached even when the report fails.
        AdLocalCache.oaid = oaid
        AdSdkHelper.runRequest({ OaidCpmReport(RepositoryProvider.get(), oaid)() })
    }

    fun onOaidReady() {
        AdLogger.log("CJAdSdk.Init", "oaid ready.")
    }
}
