// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient, not on Maven
// Central): takes the device's last known fix from Android's LocationManager and names the place
// with Android's Geocoder. As AMap does, it reports error 12 without a location permission and
// error 4 when no fix is known; the result arrives on the main thread unless stopLocation came first.
package com.amap.api.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import java.io.IOException

class AMapLocationClient(context: Context?) {
    private val context = context!!.applicationContext
    private var option: AMapLocationClientOption? = null
    private var listener: AMapLocationListener? = null
    private var started = false

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun startLocation() {
        val listener = listener ?: return
        started = true
        Thread {
            val result = locate()
            Handler(Looper.getMainLooper()).post { if (started) listener.onLocationChanged(result) }
        }.start()
    }

    /** Ends the request: a result not yet delivered is dropped. */
    fun stopLocation() {
        started = false
    }

    private fun locate(): AMapLocation {
        val result = AMapLocation("amap")
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            result.errorCode = 12
            result.errorInfo = "缺少定位权限"
            return result
        }
        val manager = context.getSystemService(LocationManager::class.java)
        val fix = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (fix == null) {
            result.errorCode = 4
            result.errorInfo = "定位失败"
            return result
        }
        result.latitude = fix.latitude
        result.longitude = fix.longitude
        // Only isNeedAddress among the options is read here; the other settings have no effect.
        if (option?.isNeedAddress != false) {
            val address = try {
                Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
            result.province = address?.adminArea ?: ""
            result.city = address?.locality ?: ""
            result.district = address?.subLocality ?: ""
        }
        return result
    }
}
