package explorer.document.flows

import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import kotlinx.coroutines.flow.collectLatest

/** Collects the flow of selected items from the edit mode view model. */
class SelectionStateCollector(private val fragment: DocumentFilesFragment) {

    suspend fun run() {
        val editModeViewModel = fragment.editModeViewModel
        val collector = SelectedItemsCollector(fragment)
        // collectLatest drops unfinished work for a selection set once a newer set arrives.
        editModeViewModel.selectionFlow.collectLatest { collector.emit(it) }
    }
}
