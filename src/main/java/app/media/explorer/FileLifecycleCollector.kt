/*
 * Runs FileLifecycleBlock whenever the file activity is at least STARTED, restarts it on each
 * return, and suspends until destruction.
 */
package app.media.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity

class FileLifecycleCollector(private val activity: MediaFileActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, FileLifecycleBlock(activity))
    }
}
