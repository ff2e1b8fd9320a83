package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import repository.MediaRepository
import androidx.lifecycle.ViewModel
import app.file.FileItem
import app.media.explorer.DirectoryItemsFlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Media directories: the folders holding images (media type 2) or else videos. */
class MediaDirectoryViewModel(val mediaType: Int, mediaRepository: MediaRepository) : ViewModel() {

    /**
     * lazyOf wraps the repository in a Lazy that is already initialized.
     */
    val state: Lazy<MediaRepository> = lazyOf(mediaRepository)

    /** The folders, read afresh off the main thread each time it is collected. */
    val items: Flow<List<FileItem>> = flow { DirectoryItemsFlowCollector(this@MediaDirectoryViewModel)(this) }.flowOn(Dispatchers.IO)
}
