/*
 * Reloads the fragment's file list each time the view model's pagingData emits a sort order,
 * querying on the IO dispatcher and submitting results to the adapter.
 */
package appfiles

import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

// reloads the file list whenever the view model's sort flow emits

internal class FilesCollectAction(
    private val fragment: ApplicationFilesFragment
) {
    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        val index = fragment.loadType
        val loaded = viewModel.pagingData
            .transformLatest { sortOrder -> FileListLoadFlow(index, viewModel)(this, sortOrder) }
            .flowOn(Dispatchers.IO)
        val action = ListSubmitAction(fragment)
        loaded.collectLatest { files -> action(files) }
    }
}
