package apiserver

import androidx.datastore.preferences.core.edit
import datastore.UserDataStore
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/**
 * The user store is one DataStore for the whole test JVM, and the app edits it from its main-thread
 * scope. Runs the main looper until an edit queued behind those has gone through, so no edit is left
 * waiting on a looper the next test resets.
 */
@OptIn(DelicateCoroutinesApi::class)
fun settleUserStore() {
    val store = GlobalContext.get().get<UserDataStore>()
    val done = GlobalScope.async(Dispatchers.IO) { store.dataStore.edit { } }
    while (!done.isCompleted) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
