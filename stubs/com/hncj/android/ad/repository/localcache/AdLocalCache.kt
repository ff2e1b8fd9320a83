// Stand-in for the in-house ad SDK's local cache (com.hncj.android.ad.repository.localcache.AdLocalCache):
// privacy consent, oaid, android id and splash show time, kept in MMKV; the consent through the app's
// observing cache delegate (ad.cache, CacheCallbacks 11).
package com.hncj.android.ad.repository.localcache

import ad.cache.CacheCallbacks
import ad.cache.CacheDefaults
import ad.cache.CacheFactory
import ad.cache.ObservableBoolCacheDelegateProvider
import ad.manager.AdSdkInitializer
import android.provider.Settings
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

object AdLocalCache {
    private const val KEY_OAID = "ad_oaid"
    private const val KEY_ANDROID_ID = "ad_android_id"
    private const val KEY_SPLASH_SHOW_TIME = "ad_splash_show_time"
    private const val KEY_TOTAL_CPM = "ad_total_cpm"
    private val store: MMKV by lazy { MMKV.defaultMMKV() }

    /** Whether the user agreed to the privacy policy; the ad SDK waits for true. */
    val privacyAgreeFlow = MutableStateFlow(false)

    @set:JvmName("storePrivacyAgree")
    private var privacyAgree: Boolean by CacheFactory.boolFactory(false, CacheCallbacks.privacyChangedCallback, { CacheDefaults.defaultProvider.value }) as ObservableBoolCacheDelegateProvider

    @get:JvmName("oaidValue")
    @set:JvmName("oaidValue")
    var oaid: String
        get() = store.decodeString(KEY_OAID, "") ?: ""
        set(value) { store.encode(KEY_OAID, value) }

    /** Loads the stored consent into privacyAgreeFlow. */
    fun init() {
        privacyAgreeFlow.value = privacyAgree
    }

    /** Called when the stored consent changes: the ad SDK's start follows privacyAgreeFlow. */
    fun updatePrivacyValue(agree: Boolean) {
        privacyAgreeFlow.value = agree
    }

    fun setPrivacyAgree(agree: Boolean) {
        privacyAgree = agree
        privacyAgreeFlow.value = agree
    }

    fun getOaid(): String = oaid

    /** The sum of the eCPMs of the ads shown on this device. */
    fun getTotalCpm(): Int = store.decodeInt(KEY_TOTAL_CPM, 0)

    fun addTotalCpm(cpm: Int) {
        store.encode(KEY_TOTAL_CPM, getTotalCpm() + cpm)
    }

    fun getAndroidId(): String = store.decodeString(KEY_ANDROID_ID, "") ?: ""

    /** Reads the android id only after consent, once, and keeps it; before consent gives "". */
    fun safelyGetAndroidId(): String {
        val cached = getAndroidId()
        if (cached.isNotEmpty() || !privacyAgreeFlow.value) return cached
        val id = Settings.Secure.getString(
            AdSdkInitializer.getAppContext().contentResolver, Settings.Secure.ANDROID_ID
        ) ?: ""
        store.encode(KEY_ANDROID_ID, id)
        return id
    }

    fun setSplashAdShowTime(time: Long) {
        store.encode(KEY_SPLASH_SHOW_TIME, time)
    }
}
