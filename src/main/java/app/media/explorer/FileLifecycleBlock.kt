package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import kotlinx.coroutines.CoroutineScope

/** The work MediaFileActivity repeats while started: showing the folder's files. */
class FileLifecycleBlock(private val activity: MediaFileActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends until FileStateCollector returns or this coroutine is cancelled.
        FileStateCollector(activity)()
    }
}
