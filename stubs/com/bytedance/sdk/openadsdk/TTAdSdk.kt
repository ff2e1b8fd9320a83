// Stand-in for the CSJ/GroMore ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk).
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    private var config: TTAdConfig? = null
    private var ready = false

    /** Start result: success() or fail(code, message). */
    interface Callback {
        fun success()
        fun fail(code: Int, message: String?)
    }

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    /** Starts the SDK set up by init; fails when init was never called. */
    @JvmStatic
    fun start(callback: Callback) {
        if (config == null) {
            callback.fail(4000, "init not called")
            return
        }
        ready = true
        callback.success()
    }

    @JvmStatic
    fun isSdkReady(): Boolean = ready

    private val adManager = TTAdManager()

    @JvmStatic
    fun getAdManager(): TTAdManager = adManager
}
