/*
 * Submits the files to the adapter and hides the empty hint whenever the list has any entries.
 */
package app.ui.singlefiles

import androidx.core.view.isGone
import app.file.FileItem
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity

class FileListUpdater(
    private val activity: SingleTypeFilesActivity
) {
    fun update(files: List<FileItem>) {
        activity.binding.emptyHint.root.isGone = files.isNotEmpty() == true
        activity.adapter.submitList(files)
    }
}
