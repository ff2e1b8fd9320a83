// Stand-in for the CSJ SDK's ad request slot (com.bytedance.sdk.openadsdk.AdSlot).
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class AdSlot private constructor(val codeId: String?, val expressViewAcceptedWidth: Float) {
    class Builder {
        private var codeId: String? = null
        private var expressWidth = 0f

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        /** The wanted express ad size in dp (a height of 0 lets the ad choose); the SDK takes floats. */
        fun setExpressViewAcceptedSize(width: Number, height: Float) = apply { expressWidth = width.toFloat() }
        /**
         * Ignored here; the real slot keeps each value.
         */
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setAdCount(count: Int) = this
        fun setMediationAdSlot(slot: MediationAdSlot?) = this
        fun build() = AdSlot(codeId, expressWidth)
    }
}
