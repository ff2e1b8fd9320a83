package app.flow

import androidx.datastore.preferences.core.Preferences
import app.browser.store.BrowserSettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One browser setting read from each preferences snapshot: kind 6 the font size (100 when unset),
 * kind 7 the dark mode (0 when unset).
 */
class PreferencesMapFlow(private val source: Flow<Preferences>, private val kind: Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect {
            // Any kind other than 6 reads dark mode, not only 7. Every snapshot emits, even when
            // the value is unchanged.
            collector.emit(
                if (kind == 6) it[BrowserSettingsStore.FONT_SIZE_KEY] ?: 100
                else it[BrowserSettingsStore.DARK_MODE_KEY] ?: 0
            )
        }
    }
}
