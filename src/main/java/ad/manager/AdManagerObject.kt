package ad.manager

import adconfig.AdConfig
import adresult.SuccessSignal
import adutil.AdLogger
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.model.AdConfigBean

/**
 * The ad manager as callers name it (`AdManager.x`); the ad loaders are the top-level functions of
 * AdManager.kt.
 */
internal object AdManager {
    val scope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    /** Ads loaded ahead of use, taken by type when a load is asked for. */
    val adCache = ArrayList<Ad>()

    /**
     * Starts the ad SDK once the ad switch config is known: a failed load saves the default config.
     * With consent, or on a config that is not compliant, init runs; otherwise it waits in
     * ComplianceState.
     */
    fun initCJAdMediation(context: Context, config: AdConfig, switchResult: Any) {
        val agreed = AdLocalCache.privacyAgreeFlow.value
        if (switchResult is SuccessSignal) {
            AdLogger.log("CJAdSdk.Init", "ad switch load success, privacy agreed $agreed ")
        } else {
            AdLogger.log("CJAdSdk.Init", "ad switch load error ,use default config to init, privacy agreed $agreed")
            AdConfigBean.Default.save()
        }
        if (agreed || !AdConfigCache.isCompliant()) {
            AdSdkInitializer.init(context, config)
        } else {
            AdSdkInitializer.sdkState.value = ComplianceState
        }
    }

    fun showToast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_LONG).show() }
    }
}
