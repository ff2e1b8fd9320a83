/*
 * Handles callbacks from the media directory screen according to its type: it either finishes the
 * activity or treats the value as a FileItem and opens that item's path in MediaFileActivity with
 * the activity's media type.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import app.file.FileItem

class DirectoryClickHandler(
    private val activity: MediaDirectoryActivity,
    private val type: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // Type 0 closes the screen; any other type opens the clicked directory
        when (type) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // The cast is unchecked, so a value that is not a FileItem throws
                // ClassCastException here.
                val item = value as FileItem
                MediaFileActivity.launcher.openFileList(
                    activity,
                    activity.mediaType(),
                    item.path,
                )
            }

            else -> {
                val item = value as FileItem
                MediaFileActivity.launcher.openFileList(
                    activity,
                    activity.mediaType(),
                    item.path,
                )
            }
        }
    }
}
