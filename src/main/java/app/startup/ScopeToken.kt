package app.startup

import datastore.UserDataStore
import kotlinx.coroutines.flow.first
import org.koin.core.scope.Scope

/** The stored login token, or null when there is none. */
internal suspend fun Scope.getToken(): String? = get<UserDataStore>().tokenFlow.first()
