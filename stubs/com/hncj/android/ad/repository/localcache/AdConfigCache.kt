// Stand-in for the in-house ad SDK's server config cache (com.hncj.android.ad.repository.localcache.AdConfigCache):
// businessId, blacklist and compliance flags from the ad switch config, kept in MMKV; businessId and
// the blacklist flag through the app's observing cache delegates (ad.cache, CacheCallbacks 9 and 10).
package com.hncj.android.ad.repository.localcache

import ad.cache.CacheCallbacks
import ad.cache.CacheDefaults
import ad.cache.CacheFactory
import ad.cache.ObservableBoolCacheDelegateProvider
import ad.cache.ObservableStringCacheDelegateProvider
import adutil.AdLogger
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

object AdConfigCache {
    private const val KEY_COMPLIANT = "ad_compliant"
    private val store: MMKV by lazy { MMKV.defaultMMKV() }

    @get:JvmName("businessIdValue")
    @set:JvmName("businessIdValue")
    var businessId: String by CacheFactory.stringFactory("", CacheCallbacks.businessIdChangedCallback, { CacheDefaults.defaultProvider.value }) as ObservableStringCacheDelegateProvider

    @set:JvmName("storeBlack")
    private var black: Boolean by CacheFactory.boolFactory(false, CacheCallbacks.blackChangedCallback, { CacheDefaults.defaultProvider.value }) as ObservableBoolCacheDelegateProvider

    val businessIdFlow = MutableStateFlow(businessId)

    fun getBusinessId(): String = businessId

    /** Called when the stored businessId changes: its collectors see the new value. */
    fun onBusinessIdChanged(businessId: String) {
        businessIdFlow.value = businessId
    }

    /** Called when the stored blacklist flag changes. */
    fun onBlackChanged(black: Boolean) {
        AdLogger.d("CJAdSdk", "black changed: $black")
    }

    fun isBlack(): Boolean = black

    fun setBlack(black: Boolean) {
        this.black = black
    }

    fun isCompliant(): Boolean = store.decodeBool(KEY_COMPLIANT, false)

    fun setCompliant(compliant: Boolean) {
        store.encode(KEY_COMPLIANT, compliant)
    }
}
