package app.common

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

class LocationManager {
    private var client:  AMapLocationClient? = null
    private var option: AMapLocationClientOption? = null
    var cityCode: String = ""
    var city: String = ""

    /**
     * Creates the client once and reuses it; a construction exception is printed and reported to
     * [callback] as a failure.
     */
    fun startLocation(context: Context?, callback: LocationCallback, useSdkGps: Boolean? = true) {
        try {
            client ?: AMapLocationClient(context).also { client = it }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFailure(e.message)
            return
        }

        // A fresh option is built on every call; a null useSdkGps falls back to true.
        option = AMapLocationClientOption().apply {
            isOnceLocation = useSdkGps ?: true
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isNeedAddress = true
            isOnceLocationLatest = true
            // 30000 ms, that is 30 seconds.
            httpTimeOut = 30000L
            isLocationCacheEnable = false
        }

        option?.let { client?.setLocationOption(it) }
        client?.setLocationListener(LocationCallbackAdapter(this, callback))
        client?.startLocation()
    }

    fun stopLocation() {
        client?.stopLocation()
    }

    companion object {
        val instance = LocationManager()

        /** The shared manager, as callers of `LocationHelpers.instance()` ask for it. */
        fun instance() = instance
    }
}
