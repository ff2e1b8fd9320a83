package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.ImagePreviewActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import file.MediaItem

/**
 * Despite its name, callback is the MediaItem the preview is opened at.
 */
class FileThumbnailLoader(
    private val activity: MediaFileActivity,
    private val callback: MediaItem
) {
    suspend operator fun invoke() {
        // Load the directory's files, then open the preview at the given item
        ImagePreviewActivity.stateHelper.openImagePreview(
            activity,
            activity.viewModel.value.loadFiles(),
            callback
        )
    }
}
