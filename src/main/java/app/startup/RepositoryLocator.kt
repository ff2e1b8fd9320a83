/*
 * Gathers startup dependencies as Koin lazy injections, so each one is resolved from the container
 * on first property access rather than at construction. Startup tasks share one instance and reach
 * their repositories through it.
 */
package app.startup

import app.browser.api.BrowserSettingsApi
import app.browser.store.BrowserSettingsStore
import app.browser.store.DataComponents
import ad.cache.CacheStore
import app.common.CrashReportHandler
import kotlinx.coroutines.CoroutineScope
import login.LoginRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RepositoryLocator : KoinComponent {
    val settings by inject<DataComponents>()
    val cache by inject<CacheStore>()
    val api by inject<ServiceLocator>()
    val session by inject<LoginRepository>()
    val analytics by inject<AnalyticsRepository>()
    val network by inject<BrowserSettingsApi>()
    val crashHandler by inject<CrashReportHandler>()
    val scope by inject<CoroutineScope>()
}
