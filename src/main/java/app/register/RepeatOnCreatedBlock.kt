package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** What the register screen follows while created: the model's state, events and commands, and WeChat's answers. */
class RepeatOnCreatedBlock(private val activity: RegisterActivity) {
    /**
     * This returns only after all four observers end; a failure in one cancels the rest.
     */
    suspend fun run(): Unit = coroutineScope {
        launch { ObserveViewModelState(activity).run() }
        launch { ObserveViewModelEvents(activity).run() }
        launch { ObserveViewModelCommands(activity).run() }
        launch { ObserveRegisterEvents(activity).run() }
    }
}
