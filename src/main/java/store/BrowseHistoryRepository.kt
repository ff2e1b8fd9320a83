package store

import androidx.room.withTransaction
import app.data.dao.BrowseHistoryDao
import app.data.dao.HotSearchFlowDao
import app.data.dao.SearchHistoryDao
import app.data.dao.insertHistory
import entity.BrowseHistory
import java.util.Date

/** Browse history, search history and hot searches. */
class BrowseHistoryRepository(
    private val browseHistoryDao: BrowseHistoryDao,
    private val searchHistoryDao: SearchHistoryDao,
    val hotSearchDao: HotSearchFlowDao,
) {
    /** Keeps a visited page (now); its icon (base64 PNG), when known, goes to every row of the URL. */
    suspend fun addVisit(title: String, url: String, icon: String?) {
        // The visit row is written first, so the icon update below also reaches this new row.
        browseHistoryDao.insertHistory(BrowseHistory(id = 0, title = title, url = url, visitTime = Date()))
        // Without an icon, the existing rows of the URL keep theirs.
        if (icon == null) return
        browseHistoryDao.database.withTransaction {
            val sql = browseHistoryDao.iconUpdateStatement.acquire()
            // The DAO shares this statement, and finally releases it even when binding or the
            // update throws.
            try {
                // Parameter 1 is the icon and 2 the URL to match; this order must follow the
                // statement's SQL.
                sql.bindString(1, icon)
                sql.bindString(2, url)
                sql.executeUpdateDelete()
            } finally {
                browseHistoryDao.iconUpdateStatement.release(sql)
            }
        }
    }
}
