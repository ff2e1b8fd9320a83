/*
 * Feeds every state emission from the view model into one reused updater, suspending while the
 * flow is collected.
 */
package app.ui.singlefiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity

class FileTypeCollector(
    private val activity: SingleTypeFilesActivity
) {
    suspend fun collect() {
        val updater = FileListUpdater(activity)
        activity.viewModel.state.collect { files ->
            updater.update(files)
        }
    }
}
