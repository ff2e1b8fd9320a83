package ad.manager

import adutil.AdLogger
import androidx.lifecycle.LifecycleCoroutineScope
import com.hncj.android.ad.repository.localcache.AdLocalCache

/** Keeps the oaid found at start-up (channel 004). */
internal object CoroutineStateLauncher {
    fun getScope(): LifecycleCoroutineScope = AdSdkInitializer.getScope()

    suspend fun saveOaid(oaid: String) {
        AdLocalCache.oaid = oaid
    }

    fun onOaidReady() {
        AdLogger.log("CJAdSdk.Init", "oaid ready.")
    }
}
