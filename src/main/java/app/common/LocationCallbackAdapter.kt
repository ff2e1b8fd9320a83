package app.common

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng

class LocationCallbackAdapter(
    private val owner: LocationManager,
    private val callback: LocationCallback,
) : d0.b {
    /**
     * A null location or a nonzero m is treated as failure and reported via errorInfo.
     */
    override fun a(amLoc: AMapLocation?) {
        if (amLoc == null || amLoc.m != 0) {
            val errorCode = amLoc!!.m
            callback.onFailure(amLoc.errorInfo)
        } else {
            // On success the city code and city are stored on the owner before the callback runs.
            val latitude = amLoc.latitude
            val longitude = amLoc.longitude
            owner.cityCode = amLoc.cityCode
            owner.city = amLoc.city
            LatLng(latitude, longitude)
            callback.onSuccess(
                latitude,
                longitude,
                amLoc.f,
                amLoc.g,
                owner.cityCode,
                amLoc.city
            )
        }
    }
}
