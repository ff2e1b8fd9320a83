package com.mivovex.android.rocketbrowser.ui.explorer

import repository.StorageRepository
import androidx.lifecycle.ViewModel

/** Storage explorer. */
class StorageExplorerViewModel(private val storageRepository: StorageRepository) : ViewModel()
