package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The folder browser's screen state while started: the entries, the breadcrumbs and edit mode. */
class ExplorerStateCollector(private val activity: StorageExplorerActivity) {
    /**
     * coroutineScope returns only after all three collectors end, and a failure in one cancels the
     * other two.
     */
    suspend operator fun invoke() = coroutineScope {
        launch { FileListCollector(activity).run() }
        launch { BreadCrumbsCollector(activity).run() }
        launch { EditModeCollector(activity).run() }
    }
}
