/*
 * Collects the view model's event flow and passes each event to a new ViewModelEventHandler.
 */
package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

class ObserveViewModelEvents(private val activity: RegisterActivity) {

    suspend fun run() {
        activity.viewModelLazy.value.events.collect { event -> ViewModelEventHandler(activity).run(event) }
    }
}
