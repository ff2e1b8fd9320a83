/*
 * Gathers a snapshot of device state and sends it through the repository's api as a string-keyed
 * map via reportDeviceInfo. Each invoke reads every value fresh, so two calls can report different
 * results. The class is itself a suspend function value and keeps no state beyond the repository.
 */
package app.report

import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.sysinfo.CpuDataNativeProvider
import device.DeviceChecks
import ad.manager.AdSdkInitializer
import app.util.AppUtils

class DeviceInfoReport(
    private val repository: AdReportRepository
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val api = repository.api
        // Boolean flags are sent as strings
        val map = buildMap {
            put("oaid", com.hncj.android.ad.repository.localcache.AdLocalCache.getOaid())
            put("businessId", AdConfigCache.getBusinessId())
            put("cpuName", CpuDataNativeProvider.getCpuName())
            put("isRooted", DeviceChecks.isRooted().toString())
            // Battery info is read once, so isCharging and chargingType come from the same
            // snapshot.
            val batteryInfo = AppUtils.getBatteryInfo(AdSdkInitializer.getAppContext())
            put("isCharging", batteryInfo.isCharging.toString())
            put("chargingType", batteryInfo.chargingType.toString())
            put("adbEnabled", DeviceChecks.isAdbEnabled(AdSdkInitializer.getAppContext()).toString())
            put("hasSimCard", DeviceChecks.hasSimCard(AdSdkInitializer.getAppContext()).toString())
            put("hasVpn", DeviceChecks.hasVpn(AdSdkInitializer.getAppContext()).toString())
            put("hasProxy", DeviceChecks.hasProxy(AdSdkInitializer.getAppContext()).toString())
        }
        return api.reportDeviceInfo(map)
    }
}
