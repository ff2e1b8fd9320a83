package com.mivovex.android.rocketbrowser.ui.explorer.list.media

import repository.MediaRepository
import androidx.lifecycle.ViewModel

/** Media directories. */
class MediaDirectoryViewModel(private val mediaRepository: MediaRepository) : ViewModel()
