// Stand-in for the CSJ SDK's ad request slot (com.bytedance.sdk.openadsdk.AdSlot).
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        fun build() = AdSlot(codeId)
    }
}
