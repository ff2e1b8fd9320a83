/*
 * Emits one directory list from the current view-model state, using the image filter when
 * mediaType is 2 and the video filter for every other value.
 */
package app.media.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryViewModel
import app.file.FileItem
import kotlinx.coroutines.flow.FlowCollector
import app.media.MediaQueries

class DirectoryItemsFlowCollector(private val viewModel: MediaDirectoryViewModel) {
    suspend operator fun invoke(collector: FlowCollector<List<FileItem>>) {
        collector.emit(
            if (viewModel.mediaType != 2) viewModel.state.value.queryDirectories(
                MediaQueries.VIDEO_FILTER
            ) else viewModel.state.value.queryDirectories(MediaQueries.IMAGE_FILTER)
        )
    }
}
