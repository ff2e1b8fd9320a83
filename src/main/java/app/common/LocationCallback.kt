package app.common

/**
 * Receives the result of [LocationManager.startLocation].
 */
interface LocationCallback {
    /**
     * cityCode is never null; province, details and city may be.
     */
    fun onLocationResult(
        lat: Double,
        lng: Double,
        province: String?,
        locationDetails: String?,
        cityCode: String,
        city: String?
    )

    /** A failed location leaves the caller as it was unless it overrides this. */
    fun onFailure(message: String?) {}
}
