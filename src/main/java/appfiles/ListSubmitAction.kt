package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment

// shows the empty view for an empty list and hands the list to the adapter

internal class ListSubmitAction(private val fragment: ApplicationFilesFragment) {
    suspend operator fun invoke(files: List<Any?>) {
        // The empty view is toggled before submitting, so an empty list shows it and any non-empty
        // list hides it.
        util.ViewUtils.setVisible(fragment.binding.emptyView.root, files.isEmpty())
        fragment.adapter.submitList(files)
    }
}
