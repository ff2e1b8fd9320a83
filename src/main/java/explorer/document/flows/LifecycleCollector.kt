package explorer.document.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import kotlinx.coroutines.launch

/** Runs the collection of the file and selection flows while the screen is STARTED. */
class LifecycleCollector(private val fragment: DocumentFilesFragment) {

    /**
     * Restarts the collection every time the lifecycle comes back to STARTED
     */
    suspend fun run() {
        // The caller stays suspended here until the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // This block suspends until the lifecycle is STOPPED,
            // and then it will be restarted when the lifecycle state returns to STARTED.
            // Any active coroutines within this block will be cancelled when the lifecycle
            // is STOPPED and will be re-launched when it goes back to STARTED.
            launch { FilterCollector(fragment).run() }
            // Separate launches let the three collectors run side by side, so a run that stays
            // suspended cannot hold up the ones after it.
            launch { SelectionCollector(fragment).run() }
            launch { SelectionStateCollector(fragment).run() }
        }
    }
}
