// Stand-in for the in-house SDK's wrapper of the MSA OAID SDK (com.hncj.android.ad.core.OaidHelper).
package com.hncj.android.ad.core

import ad.manager.OaidListener
import android.content.Context

class OaidHelper(private val listener: OaidListener) {
    /** No MSA OAID service on this host: the listener gets null. */
    fun getDeviceIds(context: Context, cert: String) {
        listener.onOaidLoaded(null)
    }
}
