// Stand-in for the AMap location SDK's listener (com.amap.api.location.AMapLocationListener, not on
// Maven Central).
package com.amap.api.location

interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
