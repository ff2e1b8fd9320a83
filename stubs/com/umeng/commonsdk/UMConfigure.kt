// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure).
package com.umeng.commonsdk

import android.content.Context
import com.umeng.commonsdk.listener.OnGetOaidListener

object UMConfigure {
    @JvmField
    var isInit = false
    private var appKey: String? = null
    private var channel: String? = null

    /** Keeps key and channel before consent; nothing is collected yet. */
    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
        this.appKey = appKey
        this.channel = channel
    }

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey
        this.channel = channel
        isInit = true
    }

    /** No OAID service on this host: the listener gets null. */
    @JvmStatic
    fun getOaid(context: Context, listener: OnGetOaidListener) {
        listener.onGetOaid(null)
    }
}
