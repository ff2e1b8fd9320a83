/*
 * Insert adapters for the three shortcut tables. createQuery picks the SQL by kind, and bind hands
 * the row to bindShortCut, which casts the entity to the matching type. shortCutId reads the id
 * with the same kind mapping. A kind and entity type that disagree throw ClassCastException.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ShortCutCategoryEntity
import entity.ShortCutEntryItem
import entity.ShortCutItem

/**
 * Insert side of the shortcut upserts: kind 0 short_cut_category, 1 short_cut, 2 short_cut_entry.
 */
class UpsertInsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {
    /**
     * Any kind other than 0 or 1 targets short_cut_entry. Kinds here and in bindShortCut must line
     * up.
     */
    override fun createQuery() = when (kind) {
        0 -> "INSERT INTO `short_cut_category` (`id`,`name`,`sortOrder`) VALUES (?,?,?)"
        1 -> "INSERT INTO `short_cut` (`id`,`categoryId`,`icon`,`link`,`name`,`added`,`sortOrder`) VALUES (?,?,?,?,?,?,?)"
        else -> "INSERT INTO `short_cut_entry` (`id`,`type`,`sortOrder`,`icon`,`fixedName`,`link`,`isRoot`) VALUES (?,?,?,?,?,?,?)"
    }

    /**
     * Delegates binding so the binding code can be shared with other callers.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        bindShortCut(statement, entity, kind)
    }
}

/** Binds a shortcut row in column order; returns the next free index. */
internal fun bindShortCut(statement: SupportSQLiteStatement, entity: Any, kind: Int): Int {
    // A null text value is bound as SQL NULL rather than being passed to bindString.
    fun text(i: Int, v: String?) = if (v == null) statement.bindNull(i) else statement.bindString(i, v)
    when (kind) {
        0 -> {
            val c = entity as ShortCutCategoryEntity
            statement.bindLong(1, c.id.toLong()); statement.bindString(2, c.name); statement.bindLong(3, c.sortOrder.toLong())
            // Three columns are bound, so 4 is the next index.
            return 4
        }
        1 -> {
            val s = entity as ShortCutItem
            statement.bindLong(1, s.id.toLong()); statement.bindLong(2, s.categoryId.toLong())
            text(3, s.icon); text(4, s.link); text(5, s.name)
            statement.bindLong(6, if (s.added) 1L else 0L); statement.bindLong(7, s.sortOrder.toLong())
            // Seven columns are bound, so 8 is the next index.
            return 8
        }
        else -> {
            val e = entity as ShortCutEntryItem
            // The entry's index value is written to the sortOrder column.
            statement.bindLong(1, e.id.toLong()); statement.bindLong(2, e.type.toLong()); statement.bindLong(3, e.index.toLong())
            text(4, e.icon); text(5, e.fixedName); text(6, e.link)
            statement.bindLong(7, if (e.isRoot) 1L else 0L)
            // Like kind 1, this binds seven columns, so it returns 8.
            return 8
        }
    }
}

/** Id of a shortcut row of the given kind. */
internal fun shortCutId(entity: Any, kind: Int): Int = when (kind) {
    // Uses the same kind mapping as bindShortCut. Any kind other than 0 or 1 is read as a
    // ShortCutEntryItem.
    0 -> (entity as ShortCutCategoryEntity).id
    1 -> (entity as ShortCutItem).id
    else -> (entity as ShortCutEntryItem).id
}
