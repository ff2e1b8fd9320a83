/*
 * Runs a prepared user_agent query on the DAO's database and maps each row to a SelectedItem. It
 * returns either the first item or the whole list, depending on kind. The cursor is closed after
 * every call, but the query is released only at finalize, so the same query can run again on each
 * flow emission.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import model.SelectedItem
import java.util.concurrent.Callable

/**
 * Reads user_agent rows for a prepared query: kind 0 the first row (or null), kind 1 the list.
 */
class UserAgentQueryCallable(private val dao: UserAgentDao, private val query: RoomSQLiteQuery, private val kind: Int) :
    Callable<Any?> {
    override fun call(): Any? {
        val cursor = dao.database.query(query, null)
        try {
            // The list is sized to the row count up front, so it does not grow while rows are
            // added.
            val items = ArrayList<SelectedItem>(cursor.count)
            while (cursor.moveToNext()) {
                items.add(
                    SelectedItem(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("preferred")) != 0
                    )
                )
            }
            // Kind 0 returns null when no rows match; any other kind returns the list, which is
            // empty in that case.
            return if (kind == 0) items.firstOrNull() else items
        } finally {
            cursor.close()
        }
    }

    /**
     * Releasing here rather than in call keeps the query usable for repeated calls.
     */
    protected fun finalize() {
        query.release()
    }
}
