package explorer.document.flows

import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import kotlinx.coroutines.flow.FlowCollector

/** Hands the selected items to the adapter to update their display. */
class SelectedItemsCollector(private val fragment: DocumentFilesFragment) : FlowCollector<Set<*>> {

    /**
     * The whole set, even an empty one, is passed each time rather than a difference.
     */
    override suspend fun emit(items: Set<*>) {
        fragment.adapter.setSelectedItems(items)
    }
}
