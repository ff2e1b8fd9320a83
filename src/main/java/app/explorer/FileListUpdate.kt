/*
 * Submits one file list to the activity's main adapter, replacing what it displayed.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class FileListUpdate(
    val items: List<Any>,
    val activity: StorageExplorerActivity,
) {
    fun run() {
        activity.adapter.submitList(items)
    }
}
