/*
 * Runs a prepared short_cut_entry query and maps each row into a ShortCutEntryItem. Nullable
 * columns map to null, isRoot maps to a Boolean, and the result is sorted by its index before
 * return.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import entity.ShortCutEntryItem
import java.util.concurrent.Callable

/**
 * Reads short_cut_entry rows for a prepared query, in the server's order (sortOrder).
 */
class ShortCutEntryCallable(private val dao: ShortCutDao, private val query: RoomSQLiteQuery, private val kind: Int) :
    Callable<List<ShortCutEntryItem>> {
    /**
     * Can run many times, since the query is released only in finalize.
     */
    override fun call(): List<ShortCutEntryItem> {
        val cursor = dao.database.query(query, null)
        try {
            val items = ArrayList<ShortCutEntryItem>(cursor.count)
            while (cursor.moveToNext()) {
                // Icon, fixedName and link are nullable, so each is checked with isNull before
                // reading.
                val icon = cursor.getColumnIndexOrThrow("icon")
                val fixedName = cursor.getColumnIndexOrThrow("fixedName")
                val link = cursor.getColumnIndexOrThrow("link")
                items.add(
                    ShortCutEntryItem(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sortOrder")),
                        if (cursor.isNull(icon)) null else cursor.getString(icon),
                        if (cursor.isNull(fixedName)) null else cursor.getString(fixedName),
                        if (cursor.isNull(link)) null else cursor.getString(link),
                        cursor.getInt(cursor.getColumnIndexOrThrow("isRoot")) != 0
                    )
                )
            }
            // The sort is stable, so entries with equal index keep cursor order. For example,
            // indices [2, 1, 2] come back as 1, then both 2s as read.
            return items.sortedBy { it.index }
        } finally {
            cursor.close()
        }
    }

    /**
     * Releases the query only when this callable is garbage-collected.
     */
    protected fun finalize() {
        query.release()
    }
}
