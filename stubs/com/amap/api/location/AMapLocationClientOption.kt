// Stand-in for the AMap location SDK's options (com.amap.api.location.AMapLocationClientOption, not
// on Maven Central): only the settings the app makes.
package com.amap.api.location

class AMapLocationClientOption {
    var isOnceLocation = false
    var locationMode = AMapLocationMode.Hight_Accuracy
    var isNeedAddress = true
    var isOnceLocationLatest = false
    var httpTimeOut = 30000L
    var isLocationCacheEnable = true

    enum class AMapLocationMode { Hight_Accuracy }
}
