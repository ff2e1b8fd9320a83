/*
 * Collects the activity's sessionFlow for as long as the calling coroutine runs, passing each
 * emitted value to a UserInfoSync built for the activity.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlinx.coroutines.CoroutineScope

class BrowserActivityCollector(private val activity: BrowserActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        activity.browserViewModel.sessionFlow.collect(UserInfoSync(activity, null) as suspend (Any?) -> Unit)
    }
}
