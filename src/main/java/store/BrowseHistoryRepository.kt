package store

import app.data.dao.BrowseHistoryDao
import app.data.dao.HotSearchFlowDao
import app.data.dao.SearchHistoryDao

/** Browse history, search history and hot searches. */
class BrowseHistoryRepository(
    private val browseHistoryDao: BrowseHistoryDao,
    private val searchHistoryDao: SearchHistoryDao,
    val hotSearchDao: HotSearchFlowDao,
)
