// Stand-in for the GroMore mediation request settings (com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot);
// the placeholder ads have no sound, so the settings are only taken.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor() {
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setBidNotify(notify: Boolean) = this
        fun build() = MediationAdSlot()
    }
}
