package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment

// passes the current selection to the adapter

internal class SelectionSubmitAction(private val fragment: ApplicationFilesFragment) {
    suspend operator fun invoke(selection: Set<Any?>) {
        // The whole set replaces what the adapter shows; an empty set is passed on as is.
        fragment.adapter.updateSelection(selection)
    }
}
