/*
 * Adapts AMap location updates to a LocationCallback. A null or failed update goes to onFailure. A
 * successful update first stores the city code and city on the owning LocationManager, then
 * reports the coordinates and address fields to the callback.
 */
package app.common

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng

class LocationCallbackAdapter(
    private val owner: LocationManager,
    private val callback: LocationCallback,
) : AMapLocationListener {
    /**
     * A null location or a nonzero errorCode is treated as failure and reported via errorInfo.
     */
    override fun onLocationChanged(amLoc: AMapLocation?) {
        if (amLoc == null || amLoc.errorCode != 0) {
            val errorCode = amLoc?.errorCode
            callback.onFailure(amLoc?.errorInfo)
        } else {
            val latitude = amLoc.latitude
            val longitude = amLoc.longitude
            // The city code is stored on the owner before the callback runs, so the cityCode
            // argument and owner.cityCode agree when the callback reads either one.
            owner.cityCode = amLoc.cityCode
            owner.city = amLoc.city
            LatLng(latitude, longitude)
            callback.onLocationResult(
                latitude,
                longitude,
                amLoc.province,
                amLoc.district,
                owner.cityCode,
                amLoc.city
            )
        }
    }
}
