package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The session store: the token the server issued and whether it belongs to a guest.
 */
class UserDataStore(private val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.userDataStore

    /**
     * Emits null while no token is stored, and emits again on every edit, including guest-only
     * edits.
     */
    val tokenFlow: Flow<String?> = context.userDataStore.data.map { it[TOKEN_KEY] }

    // Edits run their transform on IO: DataStore runs it in the caller's context, and one left
    // queued on a main looper that never runs again would hold every later edit.
    suspend fun saveToken(token: String?, guest: Boolean) {
        withContext(Dispatchers.IO) {
            context.userDataStore.edit {
                // A null token removes the key, so tokenFlow then emits null rather than an empty
                // string.
                if (token == null) it.remove(TOKEN_KEY) else it[TOKEN_KEY] = token
                // The guest flag is written on every save, even when the token is removed.
                it[GUEST_KEY] = guest
            }
        }
    }

    suspend fun clear() {
        // Removes the token and the guest flag together.
        withContext(Dispatchers.IO) { context.userDataStore.edit { it.clear() } }
    }

    companion object {
        /**
         * The delegate keeps one DataStore per file name per process; a second DataStore on the
         * same file throws.
         */
        val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.jallenia.dataStore.user")

        val TOKEN_KEY = stringPreferencesKey("token")
        val GUEST_KEY = booleanPreferencesKey("guest")
    }
}
