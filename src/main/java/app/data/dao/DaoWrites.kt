package app.data.dao

import androidx.room.withTransaction
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import entity.BrowseHistory
import entity.Favorite
import model.HotSearch
import java.util.concurrent.Callable

/** Inserts a favorite row unless its id exists. */
suspend fun FavoriteDao.insertFavorite(favorite: Favorite) {
    // In a transaction, so a failing insert leaves the table unchanged.
    __db.withTransaction { __insertAdapter.insert(favorite) }
}

/** Inserts a browse-history row unless its id exists. */
suspend fun BrowseHistoryDao.insertHistory(history: BrowseHistory) {
    database.withTransaction { insertAdapter.insert(history) }
}

/** Runs a parameterless shared statement in a transaction. */
private suspend fun RoomDatabase.run(statement: SharedSQLiteStatement) {
    this.withTransaction {
        // Release in finally returns the shared statement even when the update throws.
        val sql = statement.acquire()
        try {
            sql.executeUpdateDelete()
        } finally {
            statement.release(sql)
        }
    }
}

/** Clears search_history (SearchHistoryDao's clear statement). */
suspend fun SearchHistoryDao.deleteAllCities() = __db.run(statement)

/** Clears browse_history. */
suspend fun BrowseHistoryDao.deleteAll() = database.run(writeStatement)

/** Clears favorite. */
suspend fun FavoriteDao.deleteAll() = __db.run(deleteAllStatement)

/** Replaces the hot_search rows of one source with [list], in one transaction. */
suspend fun HotSearchFlowDao.replaceHotSearch(sourceType: Int, list: List<HotSearch>) {
    // An empty list just clears the source's rows.
    __db.withTransaction {
        val sql = statement.acquire()
        try {
            sql.bindLong(1, sourceType.toLong())
            sql.executeUpdateDelete()
        } finally {
            statement.release(sql)
        }
        // Runs after the delete in one transaction; if the insert throws, the delete rolls back
        // too.
        __insertAdapter.insert(list)
    }
}
