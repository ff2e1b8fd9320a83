/*
 * Collects the explorer view model's file flow and passes each emitted list to FileListUpdate; run
 * suspends while collecting.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class FileListCollector(
    val activity: StorageExplorerActivity,
) {
    suspend fun run() {
        val files = activity.explorerViewModel().files
        files.collect { items ->
            FileListUpdate(
              items,
              activity
            ).run()
        }
    }
}
