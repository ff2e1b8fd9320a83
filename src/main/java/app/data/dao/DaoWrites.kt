package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import entity.BrowseHistory
import entity.Favorite
import java.util.concurrent.Callable

/** Inserts a favorite row unless its id exists (HotSearchDao is the favorite DAO). */
suspend fun HotSearchDao.insertFavorite(favorite: Favorite) {
    CoroutinesRoom.execute(__db, true, Callable { __insertAdapter.insert(favorite) })
}

/** Inserts a browse-history row unless its id exists. */
suspend fun BrowseHistoryDao.insertHistory(history: BrowseHistory) {
    CoroutinesRoom.execute(database, true, Callable { insertAdapter.insert(history) })
}

/** Runs a parameterless shared statement in a transaction. */
private suspend fun RoomDatabase.run(statement: SharedSQLiteStatement) {
    CoroutinesRoom.execute(this, true, Callable {
        val sql = statement.acquire()
        try {
            sql.executeUpdateDelete()
        } finally {
            statement.release(sql)
        }
    })
}

/** Clears search_history (SearchHistoryDao's clear statement). */
suspend fun SearchHistoryDao.deleteAllCities() = __db.run(statement)

/** Clears browse_history. */
suspend fun BrowseHistoryDao.deleteAll() = database.run(writeStatement)

/** Clears favorite (HotSearchDao is the favorite DAO). */
suspend fun HotSearchDao.deleteAll() = __db.run(deleteAllStatement)
