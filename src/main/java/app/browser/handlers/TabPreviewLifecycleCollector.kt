/*
 * Runs TabPreviewLaunch each time the tab preview fragment reaches STARTED, and restarts it after
 * every stop.
 */
package app.browser.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.browser.TabPreviewFragment
import kotlinx.coroutines.CoroutineScope

class TabPreviewLifecycleCollector(
    private val tabPreviewFragment: TabPreviewFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModelCollector = TabPreviewLaunch(tabPreviewFragment, null) as suspend CoroutineScope.() -> Unit
        // The block is cancelled when the lifecycle drops below STARTED, and this call suspends
        // until the fragment is destroyed.
        tabPreviewFragment.repeatOnLifecycle(Lifecycle.State.STARTED, viewModelCollector)
    }
}
