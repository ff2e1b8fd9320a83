/*
 * Keeps the state that the application-files screen shares across its pages. A flow re-emits the
 * sort order each time refreshCount changes. The FileRepository is resolved from Koin on first
 * use, and a list holds the file items used for image preview.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.app

import androidx.lifecycle.ViewModel
import app.file.FileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import repository.FileRepository
import app.media.SortOrder

class ApplicationFilesViewModel(val args: Array<String>?) : ViewModel(), KoinComponent {

    /**
     * The repository is looked up in Koin on first access, and the SYNCHRONIZED mode lets only one
     * thread run that lookup.
     */
    private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FileRepository>()
    }

    val refreshCount: MutableStateFlow<Int>

    val pagingData: Flow<SortOrder>

    init {
        // Only this init block can reach the state, so the sort order stays SortOrder.DEFAULT.
        val sortOrderState = MutableStateFlow(SortOrder.DEFAULT)
        refreshCount = MutableStateFlow(0)
        // combine emits once both sources have a value, which is at start-up with count 0, and
        // again for each later increment. The count itself is thrown away.
        pagingData = combine(sortOrderState, refreshCount) { sortOrder, _ -> sortOrder }
    }

    val items = ArrayList<FileItem>()

    companion object {
        /** The repository the app-files query runs on. */
        fun resolveFilter(viewModel: ApplicationFilesViewModel): FileRepository = viewModel.repository
    }
}
