package app.media.explorer

import app.adhelper.AdSdkHelper
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import app.file.FileItem

/**
 * Despite its name, callback is the FileItem the preview is opened at.
 */
class FileThumbnailLoader(
    private val activity: MediaFileActivity,
    private val callback: FileItem
) {
    suspend operator fun invoke() {
        // Load the directory's files, then open the preview at the given item
        AdSdkHelper.openImagePreview(
            activity,
            activity.viewModel.value.loadFiles(),
            callback
        )
    }
}
