/*
 * Forwards each selection set from the edit mode view model's selectionFlow to the fragment's
 * adapter.
 */
package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment
import kotlinx.coroutines.flow.collectLatest

// follows the selection of the EditModeViewModel

internal class EditModeSelectionAction(
    private val fragment: ApplicationFilesFragment
) {
    suspend operator fun invoke() {
        val selectionFlow = fragment.editModeViewModel.selectionFlow
        val action = SelectionSubmitAction(fragment)
        // collectLatest drops an unfinished submit once a newer selection is emitted.
        selectionFlow.collectLatest { selection -> action(selection) }
    }
}
