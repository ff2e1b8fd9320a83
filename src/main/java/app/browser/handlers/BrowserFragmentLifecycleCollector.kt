/*
 * Runs BrowserFragmentStartup each time the fragment reaches STARTED, and restarts it after every
 * stop.
 */
package app.browser.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.CoroutineScope

class BrowserFragmentLifecycleCollector(
    private val fragment: BrowserFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val stateCollector = BrowserFragmentStartup(fragment, null) as suspend CoroutineScope.() -> Unit
        // The block is cancelled when the lifecycle drops below STARTED, and this call returns
        // only once the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, stateCollector)
    }
}
