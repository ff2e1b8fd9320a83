/*
 * Collects the activity's auth events and passes each one to a new RegisterEventHandler.
 */
package app.register

import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

class ObserveRegisterEvents(private val activity: RegisterActivity) {

    suspend fun run() {
        activity.authHelper.events.collect { event -> RegisterEventHandler(activity).run(event) }
    }
}
