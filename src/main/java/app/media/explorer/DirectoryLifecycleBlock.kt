package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryActivity
import kotlinx.coroutines.CoroutineScope

/** The work MediaDirectoryActivity repeats while started: showing the folders. */
class DirectoryLifecycleBlock(private val activity: MediaDirectoryActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends until DirectoryStateCollector returns or this coroutine is cancelled.
        DirectoryStateCollector(activity)()
    }
}
