package com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel

import repository.FileRepository
import androidx.lifecycle.ViewModel

/** Recent files of a type. */
class RecentFileViewModel(private val fileRepository: FileRepository, val type: Int) : ViewModel()
