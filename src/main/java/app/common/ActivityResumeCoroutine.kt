/*
 * Waits 100 ms, then suspends until the activity's lifecycle reaches at least RESUMED and runs the
 * callback in that state.
 */
package app.common

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.delay

suspend fun FragmentActivity.resumeActivity(callback: () -> Unit) {
    delay(100)
    lifecycle.run {
        withStateAtLeast(Lifecycle.State.RESUMED) {
            callback()
        }
    }
}
