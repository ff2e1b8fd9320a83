package category

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.FlowQueryCallable
import app.data.dao.HotSearchFlowDao
import kotlinx.coroutines.flow.Flow
import model.HotSearch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The cached hot-search lists, one per ranking source (sourceType).
 */
class CategoryRepository : KoinComponent {
    private val dao: HotSearchFlowDao by inject()

    /** The hot_search rows of one source; re-emits whenever hot_search changes. */
    fun observeCategory(sourceType: Int): Flow<List<HotSearch>> {
        // The query has one bind slot and is taken from Room's query pool.
        val query = RoomSQLiteQuery.acquire("select * from hot_search where sourceType = ?", 1)
        // The source type is bound as a long because SQLite binds integers as 64-bit values.
        query.bindLong(1, sourceType.toLong())
        // false means the query runs outside a transaction. Any change to hot_search re-runs it.
        return CoroutinesRoom.createFlow(dao.__db, false, arrayOf("hot_search"), FlowQueryCallable(dao, query, 1))
    }
}
