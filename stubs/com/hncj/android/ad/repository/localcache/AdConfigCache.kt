// Stand-in for the in-house ad SDK's server config cache (com.hncj.android.ad.repository.localcache.AdConfigCache):
// businessId, blacklist and compliance flags from the ad switch config, kept in MMKV.
package com.hncj.android.ad.repository.localcache

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

object AdConfigCache {
    private const val KEY_BUSINESS_ID = "ad_business_id"
    private const val KEY_BLACK = "ad_black"
    private const val KEY_COMPLIANT = "ad_compliant"
    private val store: MMKV by lazy { MMKV.defaultMMKV() }

    val businessIdFlow = MutableStateFlow(store.decodeString(KEY_BUSINESS_ID, "") ?: "")

    @get:JvmName("businessIdValue")
    @set:JvmName("businessIdValue")
    var businessId: String
        get() = businessIdFlow.value
        set(value) {
            store.encode(KEY_BUSINESS_ID, value)
            businessIdFlow.value = value
        }

    fun getBusinessId(): String = businessId

    fun isBlack(): Boolean = store.decodeBool(KEY_BLACK, false)

    fun setBlack(black: Boolean) {
        store.encode(KEY_BLACK, black)
    }

    fun isCompliant(): Boolean = store.decodeBool(KEY_COMPLIANT, false)

    fun setCompliant(compliant: Boolean) {
        store.encode(KEY_COMPLIANT, compliant)
    }
}
