/*
 * Collects the view model's uiState flow and passes each state to a new ViewModelStateHandler.
 */
package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

class ObserveViewModelState(private val activity: RegisterActivity) {

    suspend fun run() {
        activity.viewModelLazy.value.uiState.collect { state -> ViewModelStateHandler(activity).run(state) }
    }
}
