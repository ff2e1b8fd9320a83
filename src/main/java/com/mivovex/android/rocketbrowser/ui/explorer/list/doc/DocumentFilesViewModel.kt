/*
 * Holds the document screen's shared state. The sort order is fixed at last-modified, newest
 * first. It is re-emitted through combine each time refreshCount increases. The FileRepository is
 * fetched lazily from Koin.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.doc

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import repository.FileRepository
import repository.SortDirection
import app.media.SortOrder
import repository.SortType

class DocumentFilesViewModel : ViewModel(), KoinComponent {

    /**
     * This is resolved from Koin on first access; SYNCHRONIZED makes concurrent first reads share
     * a single lookup.
     */
    val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FileRepository>()
    }

    val refreshCount: MutableStateFlow<Int>

    val pagingData: Flow<SortOrder>

    init {
        // Nothing outside init holds this state, so the order stays last-modified, descending.
        val sortOrderState = MutableStateFlow(SortOrder(SortType.LastModified, SortDirection.DESC))
        refreshCount = MutableStateFlow(0)
        // This emits at start with count 0 and again after each increment; the count's value
        // itself is ignored.
        pagingData = combine(sortOrderState, refreshCount) { sortOrder, _ -> sortOrder }
    }

    /** The sort order, emitted again on each refresh (the documents query follows it). */
    val sortOrder: Flow<SortOrder> get() = pagingData
}
