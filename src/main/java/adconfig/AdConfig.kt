package adconfig

import ad.cache.CacheStore
import app.browser.state.UserStore
import app.browser.store.BrowserSettingsStore
import app.startup.AnalyticsRepository
import app.startup.LoginRepositoryApi
import com.hncj.android.ad.repository.localcache.AdConfigCache
import org.koin.mp.KoinPlatform

/**
 * The ad SDK's start-up settings, built once in App.onCreate; the GroMore app id and the OAID
 * certificate come from the Koin properties (ad.properties).
 */
class AdConfig(
    val settings: BrowserSettingsStore,
    val cache: CacheStore,
    val analytics: AnalyticsRepository,
    val user: UserStore,
    val network: LoginRepositoryApi,
    val umengKey: String?,
    @JvmField val allowList: Boolean,
) {
    /** When set, the ad SDK gets no privacy map. */
    @JvmField
    val disableUserPrivacy = false
    /**
     * Unlike the others, this is a Lazy itself, so read it through .value.
     */
    val appId: Lazy<String> = lazy { KoinPlatform.getKoin().getProperty("adAppId", "") }
    /**
     * Each code id is read from Koin on first use and then kept, so a later property change is not
     * seen.
     */
    val oaidCert: String by lazy { KoinPlatform.getKoin().getProperty("oaidCert", "") }
    val interstitialCodeId: String by lazy { KoinPlatform.getKoin().getProperty("interstitialCodeId", "") }
    val rewardCodeId: String by lazy { KoinPlatform.getKoin().getProperty("rewardCodeId", "") }
    val splashCodeId: String by lazy { KoinPlatform.getKoin().getProperty("splashCodeId", "") }
    /**
     * Made with the config, while its code id waits for first use.
     */
    val feedConfig = FeedConfig()
    /** The compliance window for channel 004, in epoch millis; 0 means none. */
    val adInitStart = 0L
    /**
     * This is fixed at 0 like adInitStart, so there is no window.
     */
    val adInitEnd = 0L

    /**
     * Nothing is cached here; each call asks AdConfigCache again.
     */
    fun isBlack(): Boolean = AdConfigCache.isBlack()

    /** The feed ad's settings: its code id. */
    class FeedConfig {
        val feedCodeId: String by lazy { KoinPlatform.getKoin().getProperty("feedCodeId", "") }
    }
}
