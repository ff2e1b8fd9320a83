/*
 * Collects the view model's files flow and forwards each emitted list to one FileListSubmitter
 * until cancelled.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity

class FileStateCollector(private val activity: MediaFileActivity) {
    suspend operator fun invoke() {
        activity.viewModel.value.files.collect(
            FileListSubmitter(activity)::invoke,
        )
    }
}
