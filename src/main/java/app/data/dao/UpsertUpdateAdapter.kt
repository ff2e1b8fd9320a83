/*
 * Builds the UPDATE statement that Room's update adapter runs for one of three shortcut tables,
 * chosen by kind, and binds an entity to it. The SET columns are bound by the shared bindShortCut
 * helper, and the entity's id then goes into the WHERE placeholder.
 */
package app.data.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Update side of the shortcut upserts (by id): kind 0 short_cut_category, 1 short_cut,
 * 2 short_cut_entry.
 */
class UpsertUpdateAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    /**
     * Any kind other than 0 or 1 falls to short_cut_entry, and each column list must follow the
     * order in which bindShortCut binds.
     */
    override fun createQuery() = when (kind) {
        0 -> "UPDATE `short_cut_category` SET `id` = ?,`name` = ?,`sortOrder` = ? WHERE `id` = ?"
        1 -> "UPDATE `short_cut` SET `id` = ?,`categoryId` = ?,`icon` = ?,`link` = ?,`name` = ?,`added` = ?,`sortOrder` = ? WHERE `id` = ?"
        else -> "UPDATE `short_cut_entry` SET `id` = ?,`type` = ?,`sortOrder` = ?,`icon` = ?,`fixedName` = ?,`link` = ?,`isRoot` = ? WHERE `id` = ?"
    }

    /**
     * The WHERE id is the last placeholder: index 4 for kind 0 (three SET columns) and 8 for the
     * other kinds (seven SET columns). The index bindShortCut returns is used for it.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        statement.bindLong(bindShortCut(statement, entity, kind), shortCutId(entity, kind).toLong())
    }
}
