/*
 * Maps each preferences snapshot of the browser settings store to a BrowserState, filling unset
 * keys with defaults and looking up the preferred user agent through the user-agent DAO for every
 * snapshot; each collector runs its own collection of the source.
 */
package data

import androidx.datastore.preferences.core.Preferences
import app.browser.store.BrowserSettingsStore
import app.browser.store.UserAgentRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import state.BrowserState

/**
 * Kind 0: a BrowserState for each preferences snapshot of the browser settings store, with the
 * preferred user agent read anew each time.
 */
class SettingsStateFlow(
    private val kind: Int,
    private val source: Flow<Preferences>,
    private val store: BrowserSettingsStore
) : Flow<BrowserState> {
    override suspend fun collect(collector: FlowCollector<BrowserState>) {
        // Each snapshot waits for the DAO's first preferred-agent value before emitting, and a
        // null agent falls back to the mobile user agent.
        source.collect { prefs ->
            val agent = (store.lazyRepo.value as UserAgentRepositoryImpl).dao.observePreferred().first()
            // Defaults for unset keys are dark mode 0, font scale 100 and image mode 0;
            // saveHistory is the inverse of privacy mode, so an unset privacy key saves history.
            collector.emit(
                BrowserState(
                    darkMode = prefs[BrowserSettingsStore.DARK_MODE_KEY] ?: 0,
                    readerMode = prefs[BrowserSettingsStore.READER_MODE_KEY] ?: false,
                    fontScale = prefs[BrowserSettingsStore.FONT_SIZE_KEY] ?: 100,
                    userAgent = agent?.content ?: UserAgentRepositoryImpl.MOBILE_USER_AGENT,
                    imageMode = prefs[BrowserSettingsStore.IMAGE_MODE_KEY] ?: 0,
                    saveHistory = !(prefs[BrowserSettingsStore.PRIVACY_MODE_KEY] ?: false),
                    blockIntent = prefs[BrowserSettingsStore.BLOCK_INTENT_KEY] ?: false
                )
            )
        }
    }
}
