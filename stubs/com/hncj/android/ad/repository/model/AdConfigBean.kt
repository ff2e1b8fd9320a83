// Stand-in for the in-house ad SDK's switch config (com.hncj.android.ad.repository.model.AdConfigBean),
// as the ad server answers the device report; save() stores it in AdConfigCache.
package com.hncj.android.ad.repository.model

import com.hncj.android.ad.repository.localcache.AdConfigCache

data class AdConfigBean(
    val businessId: String? = null,
    val black: Boolean = false,
    val compliant: Boolean = false,
) {
    fun save() {
        AdConfigCache.businessId = businessId ?: ""
        AdConfigCache.setBlack(black)
        AdConfigCache.setCompliant(compliant)
    }

    companion object {
        /** Used when the switch config cannot be loaded. */
        val Default = AdConfigBean()
    }
}
