/*
 * Runs a prepared search_engine query and maps every row to a SearchEngine. Kind chooses the
 * return shape: the first engine or null, or the whole list.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import model.SearchEngine
import java.util.concurrent.Callable

/**
 * Reads search_engine rows for a prepared query: kind 0 the first row (or null), kind 1 the list.
 */
class SearchEngineQuery(private val dao: SearchEngineDao, private val query: RoomSQLiteQuery, private val kind: Int) :
    Callable<Any?> {
    override fun call(): Any? {
        // The cursor comes straight from the DAO's database.
        val cursor = dao.database.query(query, null)
        try {
            val items = ArrayList<SearchEngine>(cursor.count)
            while (cursor.moveToNext()) {
                // Icon is the one nullable column. It is checked with isNull so a null icon is
                // kept as null.
                val icon = cursor.getColumnIndexOrThrow("icon")
                items.add(
                    SearchEngine(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        if (cursor.isNull(icon)) null else cursor.getString(icon),
                        cursor.getString(cursor.getColumnIndexOrThrow("urlPattern")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("preferred")) != 0
                    )
                )
            }
            // With kind 0 an empty result gives null. Any other kind returns the whole list,
            // possibly empty.
            return if (kind == 0) items.firstOrNull() else items
        } finally {
            // Closing the cursor in finally leaves the query reusable for later calls.
            cursor.close()
        }
    }

    /**
     * Releases the query only when this callable is garbage-collected.
     */
    protected fun finalize() {
        // The query must not run after this release.
        query.release()
    }
}
