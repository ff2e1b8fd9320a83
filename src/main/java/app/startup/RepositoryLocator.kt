package app.startup

import app.browser.api.BrowserSettingsApi
import app.browser.store.BrowserSettingsStore
import app.browser.store.DataComponents
import login.LoginRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Members resolve lazily from Koin on first access; a missing binding fails on that access, not at
 * construction.
 */
internal class RepositoryLocator : KoinComponent {
    val settings by inject<DataComponents>()
    val cache by inject<CacheStore>()
    /**
     * api is typed as the settings store, while network is typed as the settings API.
     */
    val api by inject<BrowserSettingsStore>()
    val session by inject<LoginRepository>()
    val analytics by inject<AnalyticsRepository>()
    val network by inject<BrowserSettingsApi>()
}
