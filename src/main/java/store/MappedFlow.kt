package store

import androidx.datastore.preferences.core.Preferences
import app.browser.store.BrowserSettingsStore
import datastore.UserDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One value taken from each item of [source], chosen by [kind]: over the browser settings 1 block
 * intents, 8 image mode, 9 lock portrait, 10 privacy mode, 11 reader mode (unset: 0 or false);
 * 3 the user store's token; 13 a page's favorite state and 14 the home shortcut entries as they
 * come; 15 whether a selection set is non-empty (edit mode).
 */
class MappedFlow(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    /**
     * Each collect collects [source] anew. [kind] is fixed per instance and checked for every
     * item.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kinds 13, 14 and any unlisted kind pass each item through unchanged.
        source.collect {
            collector.emit(
                when (kind) {
                    // The Preferences kinds throw ClassCastException on any other item type. A
                    // missing key maps to false or 0, while kind 3 passes null through when no
                    // token is stored.
                    1 -> (it as Preferences)[BrowserSettingsStore.BLOCK_INTENT_KEY] ?: false
                    3 -> (it as Preferences)[UserDataStore.TOKEN_KEY]
                    8 -> (it as Preferences)[BrowserSettingsStore.IMAGE_MODE_KEY] ?: 0
                    9 -> (it as Preferences)[BrowserSettingsStore.LOCK_PORTRAIT_KEY] ?: false
                    10 -> (it as Preferences)[BrowserSettingsStore.PRIVACY_MODE_KEY] ?: false
                    11 -> (it as Preferences)[BrowserSettingsStore.READER_MODE_KEY] ?: false
                    // This needs a Set item; an empty selection reads as false.
                    15 -> (it as Set<*>).isNotEmpty()
                    else -> it
                }
            )
        }
    }
}
