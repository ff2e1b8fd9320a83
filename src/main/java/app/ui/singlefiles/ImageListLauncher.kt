/*
 * Loads the image files through the view model, then opens the ad helper's image preview with them
 * and the given item.
 */
package app.ui.singlefiles

import app.file.FileItem
import app.adhelper.AdSdkHelper
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity

class ImageListLauncher(
    private val activity: SingleTypeFilesActivity,
    private val item: FileItem
) {
    suspend fun launch() {
        AdSdkHelper.openImagePreview(activity,activity.viewModel.loadImageFiles(),item)
    }
}
