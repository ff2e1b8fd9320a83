package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The work an app-files page repeats while created: its files, edit mode and selection. */
internal class LifecycleBlock(private val fragment: ApplicationFilesFragment) {
    /**
     * Each collector gets its own launch, so one that suspends forever does not hold up the other
     * two.
     */
    operator fun invoke(scope: CoroutineScope) {
        scope.launch { FilesCollectAction(fragment)() }
        scope.launch { EditModeCollectAction(fragment)() }
        scope.launch { EditModeSelectionAction(fragment)() }
    }
}
