package app.data.dao

import androidx.room.withTransaction
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import model.SearchEngine
import java.util.concurrent.Callable

/**
 * search_engine DAO: the statements UpdateFlagCallable/UpdateTwoValuesCallable (kind 0) run and the
 * install of the default engines.
 */
class SearchEngineDao(@JvmField val database: RoomDatabase) {
    val db: RoomDatabase get() = database

    /**
     * Sets preferred on every row; the flag is bound at index 1.
     */
    @JvmField val flagStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "update search_engine set preferred = ?"
    }

    /**
     * Index 1 is the flag, index 2 the row id.
     */
    @JvmField val valueStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "update search_engine set preferred = ? where id = ?"
    }

    private val replaceAdapter = object : EntityInsertionAdapter<SearchEngine>(database) {
        // An id of 0 is written as NULL so the table assigns a key; any other id replaces the row
        // holding that id, e.g. id 3 overwrites row 3.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `search_engine` (`id`,`name`,`icon`,`urlPattern`,`preferred`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SearchEngine) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.name)
            // A missing icon is stored as NULL, which the readers turn back into null.
            if (entity.icon == null) statement.bindNull(3) else statement.bindString(3, entity.icon)
            statement.bindString(4, entity.urlPattern)
            // preferred is stored as 0 or 1; readers treat any non-zero value as true.
            statement.bindLong(5, if (entity.preferred) 1L else 0L)
        }
    }

    /** Clears the preferred flag of every engine. */
    suspend fun clearSelection() {
        CoroutinesRoom.execute(database, true, UpdateFlagCallable(0, this))
    }

    /** Makes the engine with this id the preferred one. */
    suspend fun setSelected(id: Int) {
        CoroutinesRoom.execute(database, true, UpdateTwoValuesCallable(id, 0, this))
    }

    /** Writes the engines, replacing rows with the same id. */
    suspend fun insertAll(items: List<SearchEngine>) {
        // One transaction, so a failure partway writes none of the items.
        database.withTransaction { replaceAdapter.insert(items) }
    }
}
