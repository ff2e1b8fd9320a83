package com.mivovex.android.rocketbrowser.ui.explorer.list.single

import repository.FileRepository
import androidx.lifecycle.ViewModel

/** Files of one type. */
class SingleTypeFileViewModel(private val fileRepository: FileRepository, val type: Int) : ViewModel()
