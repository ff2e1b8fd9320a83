/*
 * Forwards each list emitted by the view model's items flow to one DirectoryListSubmitter,
 * suspending while collection runs.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity

class DirectoryStateCollector(private val activity: MediaDirectoryActivity) {
    suspend operator fun invoke() {
        activity.viewModel.value.items.collect(
            DirectoryListSubmitter(activity)::invoke,
        )
    }
}
