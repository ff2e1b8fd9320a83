package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Delete statements: kind 0 removes the hot_search rows of one sourceType, kind 2 clears
 * search_history.
 */
class SearchDeleteStatement(private val owner: Any, database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    /**
     * Any kind other than 0 clears search_history; kind 0 needs sourceType bound at index 1.
     */
    override fun createQuery() =
        if (kind == 0) "delete from hot_search where sourceType = ?" else "delete from search_history"
}
