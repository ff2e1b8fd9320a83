package com.mivovex.android.rocketbrowser.ui.search

import store.SearchRepository
import androidx.lifecycle.ViewModel

/** Custom search engine editing. */
class CustomSearchEngineViewModel(private val searchRepository: SearchRepository) : ViewModel()
