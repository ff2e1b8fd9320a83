/*
 * Exposes stores lazily injected from Koin, plus one key read eagerly at construction.
 */
package app.startup

import ad.cache.CacheStore
import app.browser.state.UserStore
import app.browser.store.BrowserSettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ServiceLocator : KoinComponent {
    /**
     * Read when the object is built; null if the Koin property was never set.
     */
    val umengKey: String? = getKoin().getProperty<String>("umengKey")

    val settingsRepository by inject<BrowserSettingsStore>()
    val cacheRepository by inject<CacheStore>()

    val networkRepository by inject<LoginRepositoryApi>()

    val userRepository by inject<UserStore>()

    val analytics by inject<AnalyticsRepository>()
}
