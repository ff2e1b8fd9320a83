package app.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then runs the callback once the fragment is at least RESUMED.
 */
suspend fun Fragment.resumeFragment(callback: () -> Unit) {
    delay(100)
    lifecycle.run {
        withStateAtLeast(Lifecycle.State.RESUMED) {
            callback()
        }
    }
}
