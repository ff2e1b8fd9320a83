package com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel

import repository.StorageRepository
import androidx.lifecycle.ViewModel

/** Storage statistics. */
class FileStatisticsViewModel(private val storageRepository: StorageRepository) : ViewModel()
