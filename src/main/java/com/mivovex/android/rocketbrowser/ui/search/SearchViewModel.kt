package com.mivovex.android.rocketbrowser.ui.search

import store.BrowseHistoryRepository
import store.SearchRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.SearchEngineQuery
import app.search.controller.ClearSearchHistory
import app.search.controller.InsertEntry
import app.search.controller.RemoveSearchEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.HotSearch
import model.SearchEngine
import model.SearchHistory

/** Search page for a query. */
class SearchViewModel(
    private val searchRepository: SearchRepository,
    val query: String,
    private val browseHistoryRepository: BrowseHistoryRepository,
) : ViewModel() {
    fun repository(): SearchRepository = searchRepository

    /** The searched keywords, the latest first. */
    val histories: Flow<List<SearchHistory>> = searchRepository.historyDao.queryHistories()

    /** The hot keywords: up to 5 of each ranking source. */
    @Suppress("UNCHECKED_CAST")
    val recommends = browseHistoryRepository.hotSearchDao.queryHotSearch(5) as Flow<List<HotSearch>>

    /** The hot keywords of the mixed hot-search panel (HotSearchV2Fragment): up to 10 of each ranking source. */
    @Suppress("UNCHECKED_CAST")
    val hotSearchState = browseHistoryRepository.hotSearchDao.queryHotSearch(10) as Flow<List<HotSearch>>

    /** The preferred engine, or null while none is. */
    val selectedEngine: Flow<SearchEngine?> = searchRepository.engineDao.let {
        val query = RoomSQLiteQuery.acquire("select * from search_engine where preferred = 1 limit 1", 0)
        @Suppress("UNCHECKED_CAST")
        CoroutinesRoom.createFlow(it.db, false, arrayOf("search_engine"), SearchEngineQuery(it, query, 0)) as Flow<SearchEngine?>
    }

    fun selectSearchEngine(id: Int) {
        viewModelScope.launch { RemoveSearchEngine(this@SearchViewModel, id) }
    }

    fun clearSearchHistory() {
        viewModelScope.launch { ClearSearchHistory(this@SearchViewModel) }
    }

    fun deleteSearchHistory(item: SearchHistory) {
        viewModelScope.launch { InsertEntry(this@SearchViewModel, item) }
    }
}
