/*
 * Serves the user info page. userInfoFlow refetches the profile each time the changes counter
 * moves. updateGender and updateBirth return suspend lambdas that the caller runs, and a Success
 * bumps the counter. logout resets cached login state, and unregister does the same only after the
 * server call succeeds.
 */
package com.mivovex.android.rocketbrowser.ui.user

import login.LoginRepository
import repository.FileRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.ModuleConfigurator
import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.network.api.model.UserInfoResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import login.CacheResetCall
import login.UnregisterCall
import login.UpdateBirthCall
import login.UpdateGenderCall
import login.UserInfoCall

/** User info page. */
class UserInfoViewModel(private val loginRepository: LoginRepository, private val fileRepository: FileRepository) : ViewModel() {
    /**
     * Starts at 0, so the first collection fetches once. Each increment triggers another fetch.
     */
    private val changes = MutableStateFlow(0)

    /** The profile from the server, fetched again after each change made here. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    val userInfoFlow: Flow<Result<UserInfoResponse>> = changes.mapLatest {
        // mapLatest cancels a fetch still in flight when the counter moves again. The cast from
        // asResult's result is unchecked.
        loginRepository.resultTransformer.asResult({ UserInfoCall(loginRepository)() }, {}, ModuleConfigurator(7)) as Result<UserInfoResponse>
    }

    /**
     * Nothing is sent until the returned lambda is invoked, so the call runs in the caller's
     * coroutine scope.
     */
    fun updateGender(gender: Int): suspend () -> Result<Any?> = { changed(loginRepository.resultTransformer.asResult({ UpdateGenderCall(loginRepository, gender)() }, {}, ModuleConfigurator(10))) }

    fun updateBirth(birth: String): suspend () -> Result<Any?> = { changed(loginRepository.resultTransformer.asResult({ UpdateBirthCall(loginRepository, birth)() }, {}, ModuleConfigurator(10))) }

    private fun changed(result: Result<Any?>): Result<Any?> {
        // Only a Success refetches. For example, two successful updates leave the counter at 2 and
        // give three fetches in all while collected, whereas an Error leaves the shown profile
        // unchanged.
        if (result is Result.Success) changes.value++
        return result
    }

    /** Forgets the signed-in user and the cached data; a guest account is made again. */
    fun logout() {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { CacheResetCall(loginRepository)() }
    }

    /** Deletes the account on the server, then forgets it here as logout does. */
    suspend fun unregister(): Result<Any?> {
        val result = loginRepository.resultTransformer.asResult({ UnregisterCall(loginRepository)() }, {}, ModuleConfigurator(10))
        // A failed server call leaves the local login state untouched, and the Error is returned
        // to the caller.
        if (result is Result.Success) CacheResetCall(loginRepository)()
        return result
    }
}
