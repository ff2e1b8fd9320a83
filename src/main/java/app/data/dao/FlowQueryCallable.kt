/*
 * Runs a prepared hot_search query on the DAO's database and maps each row into a HotSearch. The
 * query object is held for the callable's whole life, so call() can run repeatedly.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import model.HotSearch
import java.util.concurrent.Callable

/**
 * Reads hot_search rows for a prepared query.
 */
class FlowQueryCallable(private val dao: HotSearchFlowDao, private val query: RoomSQLiteQuery, private val kind: Int) :
    Callable<List<HotSearch>> {
    override fun call(): List<HotSearch> {
        // Runs outside any transaction opened here.
        val cursor = dao.__db.query(query, null)
        try {
            // Sized to the row count, so the list never grows while filling.
            val items = ArrayList<HotSearch>(cursor.count)
            // Columns are looked up by name on each row, and a missing column throws.
            while (cursor.moveToNext()) {
                items.add(
                    HotSearch(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sourceType")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("order")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tip"))
                    )
                )
            }
            return items
        } finally {
            // Closes the cursor even when a row fails to map. The query itself stays live for the
            // next call.
            cursor.close()
        }
    }

    /**
     * Releases the query back to Room's pool only when this callable is garbage-collected.
     */
    protected fun finalize() {
        // After release the query must not be run again.
        query.release()
    }
}
