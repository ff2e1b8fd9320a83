package com.mivovex.android.rocketbrowser.ui.search

import store.BrowseHistoryRepository
import store.SearchRepository
import androidx.lifecycle.ViewModel

/** Search page for a query. */
class SearchViewModel(
    private val searchRepository: SearchRepository,
    val query: String,
    private val browseHistoryRepository: BrowseHistoryRepository,
) : ViewModel()
