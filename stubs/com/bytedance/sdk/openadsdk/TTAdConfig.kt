// Stand-in for the CSJ/GroMore SDK start-up settings (com.bytedance.sdk.openadsdk.TTAdConfig).
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig

/**
 * Keeps only the app id, app name, privacy controller and mediation config. The other builder
 * settings are dropped here, unlike the real SDK, which applies them.
 */
class TTAdConfig private constructor(
    val appId: String?,
    val appName: String?,
    val customController: TTCustomController?,
    val mediationConfig: MediationConfig?,
) {
    class Builder {
        private var appId: String? = null
        private var appName: String? = null
        private var customController: TTCustomController? = null
        private var mediationConfig: MediationConfig? = null

        fun appId(appId: String?) = apply { this.appId = appId }
        fun appName(appName: String?) = apply { this.appName = appName }
        fun debug(debug: Boolean) = this
        fun useMediation(useMediation: Boolean) = this
        fun directDownloadNetworkType(vararg types: Int) = this
        fun titleBarTheme(theme: Int) = this
        fun customController(controller: TTCustomController?) = apply { customController = controller }
        fun allowShowNotify(allow: Boolean) = this
        fun setMediationConfig(config: MediationConfig?) = apply { mediationConfig = config }
        fun build() = TTAdConfig(appId, appName, customController, mediationConfig)
    }
}
