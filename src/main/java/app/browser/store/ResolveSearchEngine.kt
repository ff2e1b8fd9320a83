/*
 * Seeds the search engine table with the default list while keeping the engine that was preferred
 * before. It reads the preferred row first and inserts the defaults. Then, only if a preferred row
 * existed, it runs two update callables with that row's id inside one transaction.
 */
package app.browser.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.data.dao.SearchEngineQuery
import app.data.dao.UpdateFlagCallable
import app.data.dao.UpdateTwoValuesCallable
import model.SearchEngine
import kotlinx.coroutines.flow.first

class ResolveSearchEngine(private val cacheComponent: CacheComponent) {

    suspend fun resolve() {
        // 先读出当前首选的搜索引擎，再写入默认列表
        val dao = cacheComponent.primaryDatabase
        val query = RoomSQLiteQuery.acquire("select * from search_engine where preferred = 1 limit 1", 0)
        // Reading before insertAll makes item reflect the table before the defaults are written;
        // limit 1 means only one row is read even if several are preferred.
        val item = CoroutinesRoom.createFlow(dao.database, false, arrayOf("search_engine"), SearchEngineQuery(dao, query, 0))
            .first() as SearchEngine?
        val installDao = cacheComponent.primaryDatabase
        val defaultItems = cacheComponent.defaultHolder.value
        installDao.insertAll(defaultItems)
        if (item != null) {
            cacheComponent.secondaryDatabase.withTransaction {
                CoroutinesRoom.execute(installDao.database, true, UpdateFlagCallable(0, installDao))
                CoroutinesRoom.execute(installDao.database, true, UpdateTwoValuesCallable(item.id, 0, installDao))
            }
        }
    }
}
