/*
 * Builds the same device-state map as DeviceInfoReport but sends it through
 * reportDeviceInfoWithOaid. The oaid entry comes from the constructor argument rather than the
 * local cache, and every other value is read when invoke runs, not when the object is built.
 */
package app.report

import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.sysinfo.CpuDataNativeProvider
import device.DeviceChecks
import ad.manager.AdSdkInitializer
import app.util.AppUtils

class DeviceInfoWithOaidReport(
    private val repository: AdReportRepository,
    private val oaid: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val api = repository.api
        // Boolean flags are sent as strings
        val map = buildMap {
            // The qualified this names the class's oaid property explicitly inside the buildMap
            // receiver scope, and the value is passed through as given, even if empty.
            put("oaid", this@DeviceInfoWithOaidReport.oaid)
            put("businessId", AdConfigCache.getBusinessId())
            put("cpuName", CpuDataNativeProvider.getCpuName())
            put("isRooted", DeviceChecks.isRooted().toString())
            val batteryInfo = AppUtils.getBatteryInfo(AdSdkInitializer.getAppContext())
            put("isCharging", batteryInfo.isCharging.toString())
            put("chargingType", batteryInfo.chargingType.toString())
            put("adbEnabled", DeviceChecks.isAdbEnabled(AdSdkInitializer.getAppContext()).toString())
            put("hasSimCard", DeviceChecks.hasSimCard(AdSdkInitializer.getAppContext()).toString())
            put("hasVpn", DeviceChecks.hasVpn(AdSdkInitializer.getAppContext()).toString())
            put("hasProxy", DeviceChecks.hasProxy(AdSdkInitializer.getAppContext()).toString())
        }
        return api.reportDeviceInfoWithOaid(map)
    }
}
