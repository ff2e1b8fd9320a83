package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import repository.FileRepository
import repository.MediaRepository
import androidx.lifecycle.ViewModel

/** Media files of a directory. */
class MediaFileViewModel(private val mediaRepository: MediaRepository, private val fileRepository: FileRepository) : ViewModel()
