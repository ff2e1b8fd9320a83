package app.common

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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

/** Runs [callback] from the fragment's lifecycle scope once it is resumed. */
fun Fragment.launchWhenResumed(callback: () -> Any?) {
    lifecycleScope.launch { resumeFragment { callback() } }
}

/** The activity's form: runs [callback] 100 ms on, once the activity is resumed. */
fun FragmentActivity.launchWhenResumed(callback: () -> Any?) {
    lifecycleScope.launch { resumeActivity { callback() } }
}
