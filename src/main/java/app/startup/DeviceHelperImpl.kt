package app.startup

import com.hncj.android.ad.repository.localcache.AdLocalCache

/** The device id sent to the API: the OAID the ad layer keeps. */
internal object DeviceHelperImpl {
    /**
     * The OAID is read again on every call, so a value cached later is picked up.
     */
    fun getDeviceId(): String = AdLocalCache.getOaid()
}
