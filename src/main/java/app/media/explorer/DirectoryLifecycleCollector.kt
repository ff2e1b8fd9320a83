/*
 * Runs DirectoryLifecycleBlock each time the activity reaches STARTED, cancels it below that
 * state, and suspends until destruction.
 */
package app.media.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity

class DirectoryLifecycleCollector(private val activity: MediaDirectoryActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, DirectoryLifecycleBlock(activity))
    }
}
