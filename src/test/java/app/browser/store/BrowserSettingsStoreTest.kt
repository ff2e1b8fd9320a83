/*
 * Checks, under Robolectric with the App's Koin graph, that BrowserSettingsStore's setters and
 * clear act on its preferences DataStore. Each check reads the keys straight from dataStore.data,
 * not through any of the store's flows.
 */
package app.browser.store

import apiserver.AppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The settings setters write the browser settings DataStore. */
@RunWith(RobolectricTestRunner::class)
class BrowserSettingsStoreTest : AppTest() {
    /**
     * A getter rather than a stored field, so each access asks the Koin graph of the current
     * test's App, which AppTest.tearDown stops afterwards.
     */
    private val store get() = GlobalContext.get().get<BrowserSettingsStore>()

    @Test
    fun settersReachTheStore() = runBlocking {
        store.setDarkMode(2)
        store.setImageMode(1)
        store.setReaderMode(true)
        store.setPrivacyMode(true)
        store.setLockPortrait(true)
        store.setBlockIntent(true)
        val prefs = store.dataStore.data.first()
        assertEquals(2, prefs[BrowserSettingsStore.DARK_MODE_KEY])
        assertEquals(1, prefs[BrowserSettingsStore.IMAGE_MODE_KEY])
        assertEquals(true, prefs[BrowserSettingsStore.READER_MODE_KEY])
        assertEquals(true, prefs[BrowserSettingsStore.PRIVACY_MODE_KEY])
        assertEquals(true, prefs[BrowserSettingsStore.LOCK_PORTRAIT_KEY])
        assertEquals(true, prefs[BrowserSettingsStore.BLOCK_INTENT_KEY])
    }

    @Test
    fun clearDropsEverySetting() = runBlocking {
        store.setDarkMode(1)
        // Writing a value first means the empty map proves that clear removed an existing key, not
        // just that nothing was ever written.
        store.clear()
        assertTrue(store.dataStore.data.first().asMap().isEmpty())
    }
}
