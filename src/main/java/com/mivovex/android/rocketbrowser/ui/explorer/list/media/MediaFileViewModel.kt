package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import android.os.Environment
import android.provider.MediaStore.Files.FileColumns
import repository.FileRepository
import androidx.lifecycle.ViewModel
import app.file.FileItem
import app.media.MediaQueries
import app.media.SortOrder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Media files of a directory: images for media type 2, else videos, lying directly in [dir]. */
class MediaFileViewModel(val mediaType: Int, val dir: String, private val fileRepository: FileRepository) : ViewModel() {

    /**
     * The flow is cold, so every collection, loadFiles included, runs a new query on IO.
     */
    val files: Flow<List<FileItem>> = flow {
        // The path is taken relative to the storage root, so root/DCIM/Camera gives "DCIM/Camera"
        // and matches RELATIVE_PATH 'DCIM/Camera/'. A dir outside the root gives "", which matches
        // only '/'.
        val relativePath = File(dir).relativeToOrNull(Environment.getExternalStorageDirectory())?.path.orEmpty()
        // Any media type other than 2 selects videos.
        val filter = if (mediaType != 2) MediaQueries.VIDEO_FILTER else MediaQueries.IMAGE_FILTER
        // Quotes are doubled so the path stays one SQL literal; RELATIVE_PATH ends with a slash.
        val selection = "($filter) AND ${FileColumns.RELATIVE_PATH}='${relativePath.replace("'", "''")}/'"
        emit(fileRepository.query(MediaQueries.visibleFilesSelection(selection), SortOrder.DEFAULT.toString()))
    }.flowOn(Dispatchers.IO)

    /** The folder's files, for the preview's pages. */
    suspend fun loadFiles(): List<FileItem> = files.first()
}
