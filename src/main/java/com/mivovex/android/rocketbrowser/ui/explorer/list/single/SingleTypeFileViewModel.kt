package com.mivovex.android.rocketbrowser.ui.explorer.list.single

import repository.FileRepository
import androidx.lifecycle.ViewModel
import app.file.FileItem
import app.media.MediaQueries
import app.media.SortOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Files of one type. */
class SingleTypeFileViewModel(private val fileRepository: FileRepository, val type: Int) : ViewModel() {

    /** The type's files, newest first, read afresh off the main thread each time it is collected. */
    val state: Flow<List<FileItem>> = flow {
        // Every collection, loadImageFiles included, queries again.
        emit(fileRepository.query(MediaQueries.visibleFilesSelection(selection()), SortOrder.DEFAULT.toString()))
    }.flowOn(Dispatchers.IO)

    /** The images among the type's files, for the preview's pages. */
    suspend fun loadImageFiles(): List<FileItem> = state.first().filter { it.isImage() }

    // The types are the file types of the home's categories (storage.StorageCategory).
    private fun selection(): String = when (type) {
        // Types 1 to 8 follow the home's categories; any other number gets MediaQueries.SELECTION.
        1 -> MediaQueries.IMAGE_FILTER
        2 -> MediaQueries.VIDEO_FILTER
        3 -> MediaQueries.AUDIO_FILTER
        4 -> MediaQueries.documentSelection()
        5 -> MediaQueries.DATA_FILTER
        6 -> MediaQueries.APK_FILTER
        7 -> MediaQueries.archiveSelection()
        // orEmpty turns a null from withDirectories into an empty selection.
        8 -> MediaQueries.withDirectories(MediaQueries.SELECTION, "Download").orEmpty()
        else -> MediaQueries.SELECTION
    }
}
