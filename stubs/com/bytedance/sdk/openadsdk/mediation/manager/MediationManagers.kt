// Stand-in for the GroMore per-ad managers (com.bytedance.sdk.openadsdk.mediation.manager.*): the feed ad's
// render kind, the splash ad's shown eCPM (the placeholder ads earn nothing) and its release.
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationNativeManager internal constructor() {
    /** The placeholder feed ads are all express (template) ads. */
    val isExpress: Boolean get() = true
}

class MediationSplashManager internal constructor() {
    /**
     * A fixed value in this stub, whatever was shown; the SDK reports the shown ad's own values.
     */
    val showEcpm: MediationAdEcpmInfo? = MediationAdEcpmInfo("pangle", "0")
    fun destroy() {}
}

class MediationAdEcpmInfo(val sdkName: String?, val ecpm: String?)
