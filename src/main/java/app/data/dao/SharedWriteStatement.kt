package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * browse_history writes: kind 0 deletes every row, kind 1 sets the icon of the rows with a url.
 */
class SharedWriteStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    /**
     * Any kind other than 0 is the update: icon at index 1, url at index 2.
     */
    override fun createQuery() =
        if (kind == 0) "delete from browse_history" else "update browse_history set icon = ? where url = ?"
}
