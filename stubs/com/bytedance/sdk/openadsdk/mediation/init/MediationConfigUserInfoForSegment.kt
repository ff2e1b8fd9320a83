// Stand-in for GroMore's user segment info (com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment).
package com.bytedance.sdk.openadsdk.mediation.init

class MediationConfigUserInfoForSegment {
    private var userId: String? = null
    private var channel: String? = null

    fun setUserId(userId: String?) { this.userId = userId }
    fun setChannel(channel: String?) { this.channel = channel }
}
