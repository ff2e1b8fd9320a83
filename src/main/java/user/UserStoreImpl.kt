package user

import app.browser.state.UserStore
import com.mivovex.android.repository.network.api.model.LoginResponse
import datastore.UserDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps the session a register/login reply hands out in the user data store.
 */
class UserStoreImpl : UserStore, KoinComponent {
    /**
     * The store is resolved from Koin on first use, not at construction.
     */
    private val userDataStore: UserDataStore by inject()

    suspend fun saveLogin(login: LoginResponse?, guest: Boolean) {
        // A null login passes a null token through, together with the guest flag.
        userDataStore.saveToken(login?.token, guest)
    }

    suspend fun clear() {
        userDataStore.clear()
    }
}
