/*
 * Follows the edit-mode boolean flow and turns the fragment's adapter edit mode on or off to match
 * each value.
 */
package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment
import kotlinx.coroutines.flow.collectLatest

// follows the edit mode state of the EditModeViewModel

internal class EditModeCollectAction(
    private val fragment: ApplicationFilesFragment
) {
    suspend operator fun invoke() {
        val selectionCollector = fragment.editModeViewModel.selectionCollector
        val action = AdapterToggleAction(fragment)
        // collectLatest cancels an unfinished toggle when a newer value arrives.
        selectionCollector.collectLatest { enabled -> action(enabled) }
    }
}
