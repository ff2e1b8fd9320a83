/*
 * Builds one repository query from a file type and a sort order, then emits its result to the
 * given collector. The type's selection is wrapped in parentheses and joined to the extra
 * selection with AND. If both selections are null, the query runs with no selection at all.
 */
package explorer.document.flows

import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import media.FileRepository
import media.FileRepositoryImpl
import media.FileType
import app.media.SortOrder

class FilterQueryBuilder(
    private val model: DocumentFilesViewModel,
    private val filter: FileType
) {
    suspend fun build(collector: FlowCollector<List<*>?>, sortOrder: SortOrder) {
        val repository = model.repository as FileRepositoryImpl
        // The selection by file type, with the extra condition joined by AND
        val typeSelection = when (filter.ordinal) {
            0 -> FileRepository.defaultSelection()
            1, 2, 3, 4 -> FileRepository.mimeTypeSelection(*filter.mimeTypes)
            5 -> FileRepository.otherSelection
            else -> throw NoWhenBranchMatchedException()
        }
        val extraSelection = FileRepository.extraSelection()
        val selection = if (typeSelection == null && extraSelection == null) {
            null
        } else {
            buildString {
                if (typeSelection != null) {
                    append("(")
                    append(typeSelection)
                    append(")")
                }
                if (extraSelection != null) {
                    // AND is added only after a type part, so the extra part alone is used bare.
                    // For example, type "a" with extra "b" gives "(a) AND b".
                    if (isNotEmpty()) {
                        append(" AND ")
                    }
                    append(extraSelection)
                }
            }
        }
        collector.emitAll(flowOf(repository.query(selection, sortOrder.toString())))
    }
}
