package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The session store: the token the server issued and whether it belongs to a guest.
 */
class UserDataStore(private val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.userDataStore

    val tokenFlow: Flow<String?> = context.userDataStore.data.map { it[TOKEN_KEY] }

    suspend fun saveToken(token: String?, guest: Boolean) {
        context.userDataStore.edit {
            if (token == null) it.remove(TOKEN_KEY) else it[TOKEN_KEY] = token
            it[GUEST_KEY] = guest
        }
    }

    suspend fun clear() {
        context.userDataStore.edit { it.clear() }
    }

    companion object {
        val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.jallenia.dataStore.user")

        val TOKEN_KEY = stringPreferencesKey("token")
        val GUEST_KEY = booleanPreferencesKey("guest")
    }
}
