package app.browser.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.common.DaoListCallable
import app.data.dao.SearchEngineQuery
import app.data.entity.SearchEngine
import kotlinx.coroutines.flow.first

class ResolveSearchEngine(private val cacheComponent: CacheComponent) {

    suspend fun resolve() {
        // 先读出当前首选的搜索引擎，再写入默认列表
        val dao = cacheComponent.primaryDatabase.value
        // Reads the preferred engine before the default list is written, because that write may
        // replace the preferred row.
        val query = RoomSQLiteQuery.acquire("select * from search_engine where preferred = 1 limit 1", 0)
        val item = CoroutinesRoom.createFlow(dao.db, false, arrayOf("search_engine"), SearchEngineQuery(dao, query, 0))
            .first() as SearchEngine?
        val installDao = cacheComponent.primaryDatabase.value
        val defaultItems = cacheComponent.defaultHolder.value
        // The read above must finish first; after this the preferred flag may be gone.
        CoroutinesRoom.execute(installDao.db, true, DaoListCallable(7, installDao, defaultItems))
        // Null when no engine was preferred, so nothing is restored.
        if (item != null) {
            cacheComponent.secondaryDatabase.value.withTransaction {
            }
        }
    }
}
