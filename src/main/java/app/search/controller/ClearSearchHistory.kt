/*
 * Clears stored search history by running a TaskCallable on the history DAO inside a Room
 * transaction.
 */
package app.search.controller

import androidx.room.CoroutinesRoom
import app.task.TaskCallable
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel

suspend fun ClearSearchHistory(model: SearchViewModel) {
    val historyDao = model.repository().historyDao
    CoroutinesRoom.execute(historyDao.db, true, TaskCallable(historyDao, 12))
}
