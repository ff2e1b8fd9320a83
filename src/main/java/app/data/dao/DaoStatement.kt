package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * favorite writes: kind 0 deletes every row, kind 1 sets the icon of the rows with a url,
 * kind 2 renames one row by id.
 */
class DaoStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    /**
     * Any kind other than 0 or 1 renames; arguments bind in ? order, new value first.
     */
    override fun createQuery() = when (kind) {
        0 -> "delete from favorite"
        1 -> "update favorite set icon = ? where url = ?"
        else -> "update favorite set title = ? where id = ?"
    }
}
