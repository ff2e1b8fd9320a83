/*
 * Reads and writes the user_agent table: two shared update statements, an insert-or-replace
 * adapter, a flow of the preferred agent and a bulk insert in one transaction. observePreferred
 * gives a prepared query to UserAgentQueryCallable with kind 0, so each emission is the first
 * matching row or null. The shared statements are public fields, so callers acquire, bind and run
 * them directly.
 */
package app.data.dao

import androidx.room.withTransaction
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import model.SelectedItem
import java.util.concurrent.Callable

/**
 * user_agent DAO: the statements UpdateFlagCallable/UpdateTwoValuesCallable (kind 1) run, the
 * preferred agent and the install of the default agents.
 */
class UserAgentDao(@JvmField val database: RoomDatabase) {
    /**
     * Sets the preferred flag on every row at once, binding a single argument.
     */
    @JvmField val flagStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "update user_agent set preferred = ?"
    }

    /**
     * Sets the preferred flag on one row, binding the flag first and the id second.
     */
    @JvmField val valueStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "update user_agent set preferred = ? where id = ?"
    }

    private val replaceAdapter = object : EntityInsertionAdapter<SelectedItem>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `user_agent` (`id`,`name`,`content`,`preferred`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SelectedItem) {
            // An id of 0 reaches SQL as NULL through nullif in the query, so such an item does not
            // replace a row with id 0.
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.content)
            // Booleans are stored as 1 and 0, which the preferred = 1 query and the cursor's != 0
            // check rely on.
            statement.bindLong(4, if (entity.preferred) 1L else 0L)
        }
    }

    /** The preferred agent, null when none is; re-emits when user_agent changes. */
    fun observePreferred(): Flow<SelectedItem?> {
        // The query takes no arguments (count 0), and it is released by the callable's finalize
        // rather than here.
        val query = RoomSQLiteQuery.acquire("select * from user_agent where preferred = 1 limit 1", 0)
        // The callable returns Any?, and kind 0 yields a SelectedItem or null, which matches the
        // cast.
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(database, false, arrayOf("user_agent"), UserAgentQueryCallable(this, query, 0)) as Flow<SelectedItem?>
    }

    /** Writes the agents, replacing rows with the same id. */
    suspend fun insertAll(items: List<SelectedItem>) {
        // One transaction makes the batch all-or-nothing, and Room reports the table change to the
        // flow once, when the transaction ends.
        database.withTransaction { replaceAdapter.insert(items) }
    }
}
