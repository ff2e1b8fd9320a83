/*
 * Runs BrowserStartup each time the activity reaches CREATED and cancels it when the lifecycle
 * drops below that, suspending until the activity is destroyed.
 */
package app.browser.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(private val activity: BrowserActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        activity.repeatOnLifecycle(Lifecycle.State.CREATED, BrowserStartup(activity, null) as suspend CoroutineScope.() -> Unit)
    }
}
