package app.data.dao

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Reads one nullable integer (e.g. max(sortOrder)) from a prepared query; null when there is none.
 */
class SortOrderCallable(private val dao: ShortCutDao, private val query: RoomSQLiteQuery, private val kind: Int) : Callable<Int?> {
    override fun call(): Int? {
        val cursor = dao.database.query(query, null)
        try {
            // Null when there is no row or its value is NULL; max over no rows gives one NULL row.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
        } finally {
            cursor.close()
            // Released after the single call.
            query.release()
        }
    }
}
