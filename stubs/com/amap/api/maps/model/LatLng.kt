// Stand-in for the AMap map SDK's coordinate (com.amap.api.maps.model.LatLng, not on Maven Central).
package com.amap.api.maps.model

class LatLng(val latitude: Double, val longitude: Double)
