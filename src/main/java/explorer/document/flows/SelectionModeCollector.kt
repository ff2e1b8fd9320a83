package explorer.document.flows

import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import kotlinx.coroutines.flow.FlowCollector

/** Turns the adapter's selection mode on or off as the edit mode state says. */
class SelectionModeCollector(private val fragment: DocumentFilesFragment) : FlowCollector<Boolean> {

    /**
     * Every emission reaches the adapter, repeated values included. True enters selection mode and
     * false exits it.
     */
    override suspend fun emit(selected: Boolean) {
        if (selected) {
            fragment.adapter.enterSelectionMode()
        } else {
            fragment.adapter.exitSelectionMode()
        }
    }
}
