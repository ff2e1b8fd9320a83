package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shortcut deletes: kind 0 all categories, 1 all shortcuts, 2 all home entries, 3 one home entry
 * by id, 4 the home entries of one type.
 */
class ShortCutDeleteStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    /**
     * Kinds 3 and 4 bind one value at index 1, an id or a type; any kind above 3 deletes by type.
     */
    override fun createQuery() = when (kind) {
        0 -> "delete from short_cut_category"
        1 -> "delete from short_cut"
        2 -> "delete from short_cut_entry"
        3 -> "delete from short_cut_entry where id = ?"
        else -> "delete from short_cut_entry where type = ?"
    }
}
