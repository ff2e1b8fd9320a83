/*
 * Passes each file list straight to the activity's adapter; this step does not toggle an empty
 * view.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import app.file.FileItem

class FileListSubmitter(private val activity: MediaFileActivity) {
    suspend operator fun invoke(items: List<FileItem>) {
        activity.adapter.submitList(items)
    }
}
