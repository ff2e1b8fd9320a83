/*
 * Writes the given SearchHistory entry through SearchHistoryWriteCallable on the history DAO,
 * which Room runs inside a transaction.
 */
package app.search.controller

import androidx.room.CoroutinesRoom
import app.data.dao.SearchHistoryWriteCallable
import model.SearchHistory
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel

suspend fun InsertEntry(model: SearchViewModel, entry: SearchHistory) {
    val historyDao = model.repository().historyDao
    CoroutinesRoom.execute(historyDao.db, true, SearchHistoryWriteCallable(historyDao, entry, 0))
}
