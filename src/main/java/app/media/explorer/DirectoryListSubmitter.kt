package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity
import app.file.FileItem

class DirectoryListSubmitter(private val activity: MediaDirectoryActivity) {
    suspend operator fun invoke(items: List<FileItem>) {
        // Show the empty view only when there are no directories
        util.ViewUtils.setVisible(activity.binding.emptyView.root, items.isEmpty())
        // The empty view is toggled before the list is submitted, so an empty list shows it at
        // once.
        activity.adapter.submitList(items)
    }
}
