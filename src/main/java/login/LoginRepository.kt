/*
 * Gives the login call classes one place to reach their dependencies: each property is resolved
 * lazily from Koin on first read, and each call class receives this repository instead of separate
 * services. guestRegister hands ResultFlowTransformer.asResult the guest request, a
 * LoginResponseSaver and an identity mapper.
 */
package login

import app.browser.api.BrowserSettingsApi

import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.repository.network.ResultFlowTransformer
import com.mivovex.android.repository.network.api.service.LoginService

import app.data.dao.BrowseHistoryDao
import app.data.dao.FavoriteDao
import app.data.dao.SearchHistoryDao

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.shortcut.ShortCutRepository

import app.browser.state.UserStore
import app.startup.LoginRepositoryApi
import datastore.UserDataStore

class LoginRepository : KoinComponent, LoginRepositoryApi {

    val loginService: LoginService by inject()

    /**
     * userStore and preferencesStore are typed as interfaces, but other classes here cast them to
     * UserStoreImpl and BrowserSettingsStore, so the Koin bindings must supply those classes or
     * the casts throw.
     */
    val userStore: UserStore by inject()

    val resultTransformer: ResultFlowTransformer by inject()

    val weatherDao: SearchHistoryDao by inject()

    val cityDao: BrowseHistoryDao by inject()

    val settingsDao: FavoriteDao by inject()

    val cacheDatabase: CacheDatabase by inject()

    val preferencesStore: BrowserSettingsApi by inject()

    val userSession: ShortCutRepository by inject()

    val preferences: UserDataStore by inject()

    /** Registers a guest account and keeps its token; a failure comes back as Result.Error. */
    suspend fun guestRegister() =
        resultTransformer.asResult(GuestRegisterCall(this), LoginResponseSaver(this), { it })

}
