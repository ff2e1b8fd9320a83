/*
 * Records a typed query as a new SearchHistory entry stamped with the time of the call, then
 * writes it inside a Room transaction.
 */
package app.search.controller

import androidx.room.CoroutinesRoom
import app.data.dao.SearchHistoryWriteCallable
import model.SearchHistory
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel
import java.util.Date

suspend fun InsertSearchHistory(model: SearchViewModel, query: String) {
    val historyDao = model.repository().historyDao
    val entry = SearchHistory(query, Date())
    CoroutinesRoom.execute(historyDao.db, true, SearchHistoryWriteCallable(historyDao, entry, 1))
}
