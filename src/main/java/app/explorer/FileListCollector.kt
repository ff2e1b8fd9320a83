package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class FileListCollector(
    val activity: StorageExplorerActivity,
) {
    /**
     * Suspends while collecting the files stream, handing each list to the adapter.
     */
    suspend fun run() {
        val files = activity.explorerViewModel().files
        com.bumptech.glide.d.D(files) { items ->
            FileListUpdate(
              items,
              activity
            ).run()
        }
    }
}
