// Stand-in for the in-house SDK's wrapper of the MSA OAID SDK (com.hncj.android.ad.core.OaidHelper):
// no phone maker's ID service here, so the OAID is a stable id made from the device's ANDROID_ID.
package com.hncj.android.ad.core

import ad.manager.OaidListener
import android.content.Context
import android.provider.Settings
import java.util.UUID

class OaidHelper(private val listener: OaidListener) {
    /** Answers the device's OAID, or null when the device has no ANDROID_ID. */
    fun getDeviceIds(context: Context, cert: String) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        listener.onOaidLoaded(androidId?.takeIf { it.isNotEmpty() }?.let { UUID.nameUUIDFromBytes(it.toByteArray()).toString() })
    }
}
