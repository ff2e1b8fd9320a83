// Stand-in for the GroMore mediation settings (com.bytedance.sdk.openadsdk.mediation.init.MediationConfig).
package com.bytedance.sdk.openadsdk.mediation.init

class MediationConfig private constructor(
    val userInfo: MediationConfigUserInfoForSegment?,
    val publisherDid: String?,
) {
    class Builder {
        private var userInfo: MediationConfigUserInfoForSegment? = null
        private var publisherDid: String? = null

        fun setMediationConfigUserInfoForSegment(info: MediationConfigUserInfoForSegment?) = apply { userInfo = info }
        /**
         * The test flag is dropped here, as setHttps drops its flag; GroMore's builder applies
         * both.
         */
        fun setOpenAdnTest(open: Boolean) = this
        fun setPublisherDid(did: String?) = apply { publisherDid = did }
        fun setHttps(https: Boolean) = this
        fun build() = MediationConfig(userInfo, publisherDid)
    }
}
