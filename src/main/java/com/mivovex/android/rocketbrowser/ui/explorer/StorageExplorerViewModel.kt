package com.mivovex.android.rocketbrowser.ui.explorer

import repository.StorageRepository
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.file.FileItem
import app.media.RecursiveFileCollector
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Storage explorer: the folder shown (path segments under the storage root) and its entries. */
class StorageExplorerViewModel(private val storageRepository: StorageRepository) : ViewModel() {

    /** The folder's path below the storage root, one name per level. */
    val pathSegments = MutableStateFlow<List<String>>(emptyList())

    /**
     * Only its changes matter: pathSegments alone would not re-emit an equal path, so bumping this
     * forces a reload of the same folder.
     */
    private val refreshCount = MutableStateFlow(0)

    /** The entries of the folder shown: folders first, then by name. */
    val itemsState = MutableStateFlow<List<FileItem>>(emptyList())

    val files: Flow<List<FileItem>> = itemsState

    /** The root's crumb, then one crumb per folder level. */
    val breadCrumbs: Flow<List<String>> = pathSegments.map { listOf(ROOT_NAME) + it }

    init {
        viewModelScope.launch {
            // collectLatest cancels a listing still running when the path changes or a refresh
            // comes.
            combine(pathSegments, refreshCount) { segments, _ -> segments }.collectLatest {
                // The listing touches the disk, so it runs on IO; only the latest result is
                // stored.
                itemsState.value = withContext(Dispatchers.IO) { load(folderOf(it)) }
            }
        }
    }

    fun refresh() {
        refreshCount.update { it + 1 }
    }

    fun currentFolder(): File = folderOf(pathSegments.value)

    /** Opens the sub-folder [name] of the folder shown. */
    fun open(name: String) {
        // A new list, so the StateFlow sees a change and the collector reloads.
        pathSegments.value = pathSegments.value + name
    }

    /**
     * Segments are joined under the storage root: ["DCIM", "Camera"] gives <root>/DCIM/Camera.
     */
    private fun folderOf(segments: List<String>) =
        File(Environment.getExternalStorageDirectory(), segments.joinToString(File.separator))

    // The disk listing and MediaStore's entries of the folder, once each.
    private suspend fun load(folder: File): List<FileItem> = coroutineScope {
        // distinct() then keeps one entry for a file found both on disk and in MediaStore.
        with(RecursiveFileCollector(false, false, folder, storageRepository)) { invoke() }
    }.distinct().map { it.toFileItem() }
        .sortedWith(compareBy<FileItem>({ !it.isDirectory }, { it.displayName.lowercase() }))

    private fun File.toFileItem(): FileItem {
        val context = util.AppContext.get()
        val uri = runCatching { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", this) }
            .getOrDefault(Uri.fromFile(this))
        return FileItem(
            id = path.hashCode().toLong(),
            path = path,
            relativePath = parentFile?.relativeToOrNull(Environment.getExternalStorageDirectory())?.path.orEmpty(),
            displayName = name,
            lastModifiedInSeconds = lastModified() / 1000,
            mimeType = if (isDirectory) "" else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "*/*",
            contentUri = uri,
            size = if (isDirectory) 0 else length(),
            isDirectory = isDirectory,
            fileCount = if (isDirectory) list()?.size ?: 0 else 0
        )
    }

    companion object {
        const val ROOT_NAME = "内部存储"
    }
}
