/*
 * Turns the view model's sort order flow into a flow of file lists and collects it into the
 * fragment's list. When a new sort order arrives, transformLatest cancels the query still running
 * for the old one. The query runs on the IO dispatcher, and null results are dropped before they
 * reach the list.
 */
package explorer.document.flows

import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesFragment
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import app.media.SortOrder

/** Loads the files again on every change of the sort order and shows them in the list. */
class FilterCollector(private val fragment: DocumentFilesFragment) {

    private val model: DocumentFilesViewModel
        get() = fragment.activityViewModel

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        // The view model is read once, so the query builder and the sort order flow share the same
        // instance.
        val model = model
        val queryBuilder = FilterQueryBuilder(model, fragment.documentType)
        val files = model.sortOrder
            .transformLatest<SortOrder, List<*>?> { sortOrder -> queryBuilder.build(this, sortOrder) }
            .flowOn(Dispatchers.IO)
            .filterNotNull()
        val collector = FileListCollector(fragment)
        files.collectLatest { collector.emit(it) }
    }
}
