package store

import app.data.dao.SearchEngineDao
import app.data.dao.SearchHistoryDao
import com.mivovex.android.repository.db.CacheDatabase

/** Search engines and search history, in the cache database. */
class SearchRepository(val cacheDatabase: CacheDatabase) {
    /**
     * Both DAOs are fetched once, at construction, and reused afterwards.
     */
    val engineDao: SearchEngineDao = cacheDatabase.searchEngineDao()
    val historyDao: SearchHistoryDao = cacheDatabase.searchHistoryDao()
}
