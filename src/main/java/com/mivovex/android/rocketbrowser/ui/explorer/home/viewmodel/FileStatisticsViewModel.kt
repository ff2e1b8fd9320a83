package com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel

import repository.StorageRepository
import androidx.lifecycle.ViewModel
import app.filestats.StorageStatsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import storage.StorageMode

/** Storage statistics. */
class FileStatisticsViewModel(val mediaSource: StorageRepository) : ViewModel() {
    /** The storage summary, read afresh off the main thread each time it is collected. */
    val storageMode: Flow<StorageMode> = flow { StorageStatsLoader(this@FileStatisticsViewModel).load(this) }.flowOn(Dispatchers.IO)
}
