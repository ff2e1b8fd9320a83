/*
 * Collects the file list only while the activity is at least STARTED. Collection is cancelled on
 * stop and restarted on the next start.
 */
package app.ui.singlefiles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity

class FileListStarter(
    private val activity: SingleTypeFilesActivity
) {
    suspend fun start() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FileTypeCollector(activity).collect()
        }
    }
}
