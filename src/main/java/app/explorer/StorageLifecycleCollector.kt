/*
 * While the activity is at least STARTED, runs the explorer-state and selection collectors in two
 * child coroutines. Both are cancelled on stop and started fresh on the next start.
 */
package app.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import kotlinx.coroutines.launch

class StorageLifecycleCollector(private val activity: StorageExplorerActivity) {
    suspend operator fun invoke() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { ExplorerStateCollector(activity).invoke() }
        launch { StorageSelectionCollector(activity).invoke() }
    }
}
