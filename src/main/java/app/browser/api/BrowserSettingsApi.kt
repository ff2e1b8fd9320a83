package app.browser.api

import kotlinx.coroutines.flow.Flow

/**
 * The browser settings as other modules read them (implemented by app.browser.store.BrowserSettingsStore).
 */
interface BrowserSettingsApi {
    /** Dark mode setting: 0 day, 1 night, 2 follow the system. */
    fun observeDisplaySettings(): Flow<Int>
}
