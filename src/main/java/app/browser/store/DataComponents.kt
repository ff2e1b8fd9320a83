package app.browser.store

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each repository is injected lazily from Koin when first read.
 */
class DataComponents : KoinComponent {
    val settingsComponent: BrowserSettingsStore by inject()
    val cacheComponent: CacheComponent by inject()
    val agentComponent: UserAgentRepositoryImpl by inject()
    val favoritesComponent: FavoritesRepositoryImpl by inject()
    val historyComponent: HistoryRepositoryImpl by inject()

    /** Seeds the default rows: search engines, user agents, the placeholder favorite/history and the area table. */
    suspend fun clearCache() = DefaultDataSeeder(this).seed()
}
