/*
 * Runs RepeatOnCreatedBlock each time the activity reaches CREATED, cancels it when the lifecycle
 * falls below that state, and suspends until the activity is destroyed.
 */
package app.register

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.register.RegisterActivity

class RepeatOnCreatedCollector(private val activity: RegisterActivity) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) { RepeatOnCreatedBlock(activity).run() }
    }
}
