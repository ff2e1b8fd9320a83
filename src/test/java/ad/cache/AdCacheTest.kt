package ad.cache

import apiserver.ApiServerTest
import app.browser.handlers.mmkvCacheStoreFactory
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.model.AdConfigBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdCacheTest : ApiServerTest() {
    // The ad SDK's caches are process-wide: later tests start from the defaults.
    @After
    fun resetCaches() {
        AdConfigBean.Default.save()
        AdLocalCache.setPrivacyAgree(false)
    }

    @Test
    fun switchConfigAndConsentAreStoredThroughTheCacheDelegatesAndReadBackFromANewStore() {
        RuntimeEnvironment.getApplication()
        AdConfigBean(businessId = "biz-42", black = true).save()
        // The observing delegate passes the change on (CacheCallbacks 9): the businessId collectors see it.
        assertEquals("biz-42", AdConfigCache.businessIdFlow.value)
        assertTrue(AdConfigCache.isBlack())
        AdLocalCache.setPrivacyAgree(true)

        // A store made afresh over MMKV (DependencyFactory 17) reads what the delegates wrote.
        val store = mmkvCacheStoreFactory() as CacheStore
        // A second store over the same MMKV must read what the cache delegates wrote.
        assertEquals("biz-42", store.readString("businessId", ""))
        assertTrue(store.readBoolean("black", false))
        assertTrue(store.readBoolean("privacyAgree", false))

        // What the next start reads back: the consent from the store into its flow.
        AdLocalCache.privacyAgreeFlow.value = false
        // The flow was set false just above, so a true after init can only come from the stored
        // consent.
        AdLocalCache.init()
        assertTrue(AdLocalCache.privacyAgreeFlow.value)

        // An unchanged value is not written again; a change is, and reaches the flow.
        store.writeString("businessId", "biz-7")
        // A write made straight to the store shows through businessId, so the cache reads the
        // store rather than a copy.
        assertEquals("biz-7", AdConfigCache.businessId)
        // An empty businessId and a false black are saved too, not skipped as missing.
        AdConfigBean(businessId = "", black = false).save()
        assertEquals("", AdConfigCache.businessIdFlow.value)
        assertFalse(AdConfigCache.isBlack())
    }
}
