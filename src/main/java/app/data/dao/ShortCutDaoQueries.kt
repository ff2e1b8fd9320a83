/*
 * Shortcut reads and writes built on ShortCutDao. The count helpers bind a type and an optional
 * link and read one integer. loadCategories reads categories and their shortcuts in one
 * transaction and re-emits on table changes. The upserts and deletes hand callables or shared
 * statements to Room.
 */
package app.data.dao

import androidx.room.withTransaction
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.mivovex.android.repository.uidata.ShortCutUIData
import entity.ShortCutCategoryEntity
import entity.ShortCutEntryItem
import entity.ShortCutItem
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** Number of rows a count query over short_cut_entry returns. */
private suspend fun ShortCutDao.count(sql: String, type: Int, link: String?): Int {
    // Declares one placeholder for type alone, or two when a link follows.
    val query = RoomSQLiteQuery.acquire(sql, if (link == null) 1 else 2)
    query.bindLong(1, type.toLong())
    if (link != null) query.bindString(2, link)
    // Runs off the caller's thread without a transaction, with no cancellation signal.
    return CoroutinesRoom.execute(database, false, null, Callable {
        val cursor = database.query(query, null)
        try {
            // count(*) always yields one row. The 0 fallback covers only an empty cursor.
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    })
}

/** Home entries of a type that are root entries. */
suspend fun ShortCutDao.countRootEntry(type: Int): Int =
    count("select count(*) from short_cut_entry where type = ? and isRoot = 1", type, null)

/** Home entries of a type with this link. */
suspend fun ShortCutDao.countEntry(type: Int, link: String): Int =
    count("select count(*) from short_cut_entry where type = ? and link = ?", type, link)

/** The categories in order, each with its shortcuts; re-emits when either table changes. */
fun ShortCutDao.loadCategories(): Flow<List<ShortCutUIData>> {
    // Acquired once and reused by every emission of the flow.
    val query = RoomSQLiteQuery.acquire("select * from short_cut_category order by sortOrder asc", 0)
    // The block re-runs whenever short_cut or short_cut_category changes.
    return CoroutinesRoom.createFlow(database, true, arrayOf("short_cut", "short_cut_category"), Callable {
        // An explicit transaction, so categories and their shortcuts are read from one consistent
        // state.
        database.beginTransaction()
        try {
            val cursor = database.query(query, null)
            try {
                val categories = ArrayList<ShortCutCategoryEntity>(cursor.count)
                // Keyed by category id, so loadByCategory can attach each shortcut to its
                // category's list.
                val shortCuts = LongSparseArray<ArrayList<ShortCutItem>>()
                while (cursor.moveToNext()) {
                    val category = ShortCutCategoryEntity(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sortOrder"))
                    )
                    categories.add(category)
                    // Every category gets a list up front, so a category with no shortcuts maps to
                    // an empty list. Categories sharing an id share one list.
                    shortCuts.put(category.id.toLong(), ArrayList())
                }
                // Expected to fill the per-category lists in the sparse array.
                loadByCategory(shortCuts)
                // Marks the transaction as successful only after both reads have finished.
                database.setTransactionSuccessful()
                // The !! cannot fail, because each category id was put into the array before this
                // map.
                categories.map { ShortCutUIData(it, shortCuts.get(it.id.toLong())!!) }
            } finally {
                cursor.close()
            }
        } finally {
            // Ending the transaction without success, after a throw, rolls it back.
            database.endTransaction()
        }
    })
}

suspend fun ShortCutDao.upsertCategories(categories: List<ShortCutCategoryEntity>) {
    // The upsert's behaviour depends on the UpsertCallable it is given.
    CoroutinesRoom.execute(database, true, UpsertCallable(this, categories, 2))
}

suspend fun ShortCutDao.upsertShortCuts(shortCuts: List<ShortCutItem>) {
    // Same as upsertCategories, with a different kind argument.
    CoroutinesRoom.execute(database, true, UpsertCallable(this, shortCuts, 0))
}

/** Home entries (short_cut_entry), replacing rows with the same id. */
suspend fun ShortCutDao.upsert(entries: List<ShortCutEntryItem>) {
    // Runs in Room's transaction mode, as the other upserts do.
    CoroutinesRoom.execute(database, true, UpsertCallable(this, entries, 1))
}

suspend fun ShortCutDao.deleteByType(type: Int) {
    // The type value is passed to DeleteByIdCallable together with a kind selector.
    CoroutinesRoom.execute(database, true, DeleteByIdCallable(this, type, 1))
}

/** Deletes every home entry. */
suspend fun ShortCutDao.deleteAll() {
    // The statement is acquired and released inside the transaction, so the shared statement is
    // returned even if the delete throws.
    database.withTransaction {
        val statement = deleteAllEntriesStatement.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            deleteAllEntriesStatement.release(statement)
        }
    }
}

/** Deletes the home entry with this id. */
suspend fun ShortCutDao.deleteEntry(id: Int) {
    // Uses the same callable as deleteByType with a different kind.
    CoroutinesRoom.execute(database, true, DeleteByIdCallable(this, id, 0))
}
