// Stand-in for the AMap location SDK's result (com.amap.api.location.AMapLocation, not on Maven
// Central): a Location with AMap's error code and address parts.
package com.amap.api.location

import android.location.Location

class AMapLocation(provider: String) : Location(provider) {
    var errorCode = 0
    var errorInfo = "success"
    var province = ""
    var city = ""
    var district = ""
    var cityCode = ""
}
