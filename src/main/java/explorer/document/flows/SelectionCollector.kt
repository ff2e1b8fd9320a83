package explorer.document.flows

import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import kotlinx.coroutines.flow.collectLatest

/** Collects the edit mode state flow and hands it to the adapter. */
class SelectionCollector(private val fragment: DocumentFilesFragment) {
    suspend fun run() {
        val editModeViewModel = fragment.editModeViewModel
        val collector = SelectionModeCollector(fragment)
        // collectLatest cancels an unfinished emit when a newer edit-mode value arrives.
        editModeViewModel.isEditMode.collectLatest { collector.emit(it) }
    }
}
