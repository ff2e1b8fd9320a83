/*
 * Builds a query selection for one category, limited to the view model's directories, runs it with
 * the given sort order and emits the resulting list once to the collector.
 */
package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import app.media.MediaQueries
import app.media.SortOrder

// queries the files of one category inside the view model's directories

internal class FileListLoadFlow(
    private val category: Int,
    private val viewModel: ApplicationFilesViewModel
) {
    suspend operator fun invoke(
        downstream: FlowCollector<List<Any?>>,
        pathFilter: SortOrder
    ) {
        val dirs = viewModel.args.orEmpty().copyOf()
        // Categories 0 to 4 each pick their own base selection; any other value, such as 5 or -1,
        // uses DATA_FILTER.
        val selection = when (category) {
            0 -> MediaQueries.withDirectories(MediaQueries.SELECTION, *dirs)
            1 -> MediaQueries.withDirectories(MediaQueries.IMAGE_FILTER, *dirs)
            2 -> MediaQueries.withDirectories(MediaQueries.VIDEO_FILTER, *dirs)
            3 -> MediaQueries.withDirectories(MediaQueries.AUDIO_FILTER, *dirs)
            4 -> MediaQueries.withDirectories(MediaQueries.documentSelection(), *dirs)
            else -> MediaQueries.withDirectories(MediaQueries.DATA_FILTER, *dirs)
        }
        val list = ApplicationFilesViewModel.resolveFilter(viewModel)
            .query(selection, pathFilter.toString())
        // Only category 1 keeps the result in viewModel.items, replacing what was there before.
        if (category == 1) {
            viewModel.items.clear()
            viewModel.items.addAll(list)
        }
        downstream.emitAll(flowOf(list))
    }
}
