/*
 * Loads every search_engine row in ascending id order and returns a single snapshot instead of
 * watching for changes.
 */
package app.search.controller

import kotlinx.coroutines.flow.first
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.SearchEngineQuery
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel

suspend fun LoadSearchEngines(model: SearchViewModel): Any? {
    val engineDao = model.repository().engineDao
    val query = RoomSQLiteQuery.acquire("select * from search_engine order by id asc", 0)
    // The flow re-runs the query whenever search_engine changes, but first() keeps only the
    // initial result and then stops collecting.
    val flow = CoroutinesRoom.createFlow(engineDao.db, false, arrayOf("search_engine"), SearchEngineQuery(engineDao, query, 1))
    return flow.first()
}
