package app.common

import android.content.Context
import app.adhelper.t_2
import com.amap.api.location.AMapLocationClientOption

class LocationManager {
    private var client:  t_2? = null
    private var option: AMapLocationClientOption? = null
    var cityCode: String = ""
    var city: String = ""

    /**
     * Creates the client once and reuses it; a construction exception is only printed, leaving
     * client null.
     */
    fun startLocation(context: Context?, callback: LocationCallback, useSdkGps: Boolean? = true) {
        try {
            client ?: t_2(context).also { client = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A fresh option is built on every call; a null useSdkGps falls back to true.
        option = AMapLocationClientOption().apply {
            c = useSdkGps ?: true
            h = d0.a_2.Hight_Accuracy
            m = true
            e = true
            // 30000 ms, that is 30 seconds.
            b = 30000L
            l = false
        }

        // Both calls are skipped silently when the client could not be created.
        option?.let { client?.setLocationOption(it) }
        client?.setLocationListener(LocationCallbackAdapter(this, callback))

    }

    fun stopLocation() {
        client?.startLocation()
    }

    companion object {
        var instance: LocationManager? = null
    }
}
