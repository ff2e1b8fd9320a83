/*
 * Resets local state in order: clears the user store, empties the preferences DataStore, then
 * deletes rows from three DAOs. An exception at any step stops the steps after it.
 */
package login

import androidx.room.withTransaction
import androidx.datastore.preferences.core.edit

import app.browser.store.BrowserSettingsStore

import user.UserStoreImpl
import app.data.dao.deleteAll
import app.data.dao.deleteAllCities

class CacheResetCall(private val repository: LoginRepository) {
    // Clears the stored user, the saved preferences and the cached tables.
    suspend operator fun invoke() {
        (repository.userStore as UserStoreImpl).clear()
        (repository.preferencesStore as BrowserSettingsStore).dataStore.edit { it.clear() }
        val database = repository.cacheDatabase
        // One Room transaction, so the three deletes commit together or roll back together.
        database.withTransaction {
            repository.weatherDao.deleteAllCities()
            repository.cityDao.deleteAll()
            repository.settingsDao.deleteAll()
        }
    }
}
