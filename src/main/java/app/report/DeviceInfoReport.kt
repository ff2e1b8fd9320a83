package app.report

import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.sysinfo.CpuDataNativeProvider
import device.StringFormatUtils
import ad.manager.AdSdkInitializer
import app.util.AppUtils

/**
 * Reports device and environment signals, keyed by the cached oaid.
 */
class DeviceInfoReport(
    private val repository: DialogTimerTask
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        // Boolean flags are sent as strings
        val map = buildMap {
            // Unlike DeviceInfoWithOaidReport, this reads the oaid from the local cache at call
            // time.
            put("oaid", com.hncj.android.ad.repository.localcache.AdLocalCache.getOaid())
            put("businessId", AdConfigCache.getBusinessId())
            put("cpuName", CpuDataNativeProvider.getCpuName())
            put("isRooted", kotlin.jvm.internal.l_2.P(StringFormatUtils.isRooted()))
            // Read once so isCharging and chargingType come from the same snapshot.
            val batteryInfo = AppUtils.getBatteryInfo(AdSdkInitializer.getAppContext())
            put("isCharging", kotlin.jvm.internal.l_2.P(batteryInfo.isCharging))
            // chargingType is sent through toString(), not through the flag helper the other
            // fields use.
            put("chargingType", batteryInfo.chargingType.toString())
            // Every context-based check reads the app context from AdSdkInitializer, so it must be
            // initialised before invoke.
            put("adbEnabled", kotlin.jvm.internal.l_2.P(StringFormatUtils.isAdbEnabled(AdSdkInitializer.getAppContext())))
            put("hasSimCard", kotlin.jvm.internal.l_2.P(StringFormatUtils.hasSimCard(AdSdkInitializer.getAppContext())))
            put("hasVpn", kotlin.jvm.internal.l_2.P(StringFormatUtils.hasVpn(AdSdkInitializer.getAppContext())))
            put("hasProxy", kotlin.jvm.internal.l_2.P(StringFormatUtils.hasProxy(AdSdkInitializer.getAppContext())))
        }
        return api.reportDeviceInfo(map)
    }
}
