/*
 * Collects the view model's command flow and passes each command to a new ViewModelCommandHandler.
 */
package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

class ObserveViewModelCommands(private val activity: RegisterActivity) {

    suspend fun run() {
        activity.viewModelLazy.value.commands.collect { event -> ViewModelCommandHandler(activity).run(event) }
    }
}
