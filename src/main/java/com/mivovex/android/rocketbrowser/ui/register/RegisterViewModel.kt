package com.mivovex.android.rocketbrowser.ui.register

import login.LoginRepository
import androidx.lifecycle.ViewModel
import app.register.RepeatOnCreatedCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Registration and login. */
class RegisterViewModel(private val loginRepository: LoginRepository) : ViewModel() {
    val repositoryLazy: Lazy<LoginRepository> = lazyOf(loginRepository)

    /** Seconds left before another code may be sent (CodeCountdown); 0 when it may. */
    val uiState = MutableStateFlow(0)

    /** Messages for the screen. */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** What the screen is asked to do: 0 the WeChat login, 1 the phone login page. */
    val commands = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    fun startLogin() {
        commands.tryEmit(0)
    }

    fun startOtherLogin() {
        commands.tryEmit(1)
    }

    /** Follows this model for as long as [activity] is created. */
    suspend fun repeatOnCreated(activity: RegisterActivity) = RepeatOnCreatedCollector(activity).run()
}
