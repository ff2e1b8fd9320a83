/*
 * DAO over the area table. Each reader builds a one-argument RoomSQLiteQuery through the private
 * query helper and runs it off the caller's thread with CoroutinesRoom. Writes go through an
 * insert adapter inside a Room transaction.
 */
package app.data.dao

import androidx.room.withTransaction
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.mivovex.android.repository.db.entity.Place
import java.util.concurrent.Callable

/**
 * area DAO: provinces (level "1") and cities (level "2") the city search reads; the rows are
 * seeded from assets/json/area.json.
 */
class PlaceDao(@JvmField val database: RoomDatabase) {
    /**
     * The adapter constructed here does the per-row binding for insertAll.
     */
    private val insertAdapter = EntityInsertAdapter(this, database, 3)

    /**
     * All places are written in one transaction, so a failure part-way leaves none of this batch.
     */
    suspend fun insertAll(places: List<Place>) {
        // The transaction keeps the batch all-or-nothing.
        database.withTransaction { insertAdapter.insert(places) }
    }

    /**
     * Reads at most one row, so it stays cheap however large the table is.
     */
    suspend fun isEmpty(): Boolean = query("select * from area limit 1").isEmpty()

    /**
     * The level is compared as text, for example "1" for provinces or "2" for cities.
     */
    suspend fun getAreas(level: String): List<Place> = query("select * from area where level = ? order by id asc", level)

    /**
     * Returns a list, which is empty when no row has that id.
     */
    suspend fun getPlacesById(id: Int): List<Place> = query("select * from area where id = ?", id)

    /** Cities whose name contains the keyword. */
    suspend fun searchArea(keyword: String): List<Place> =
        query("select * from area where level = '2' and name like '%' || ? || '%' order by id asc", keyword)

    /**
     * Takes at most one bind argument.
     */
    private suspend fun query(sql: String, arg: Any? = null): List<Place> {
        // Declares one placeholder when an argument is given and none otherwise.
        val query = RoomSQLiteQuery.acquire(sql, if (arg == null) 0 else 1)
        // An Int is bound as a long and a String as text.
        when (arg) {
            is Int -> query.bindLong(1, arg.toLong())
            is String -> query.bindString(1, arg)
        }
        // Not in a transaction. A fresh CancellationSignal is made per call.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = database.query(query, null)
            try {
                val places = mutableListOf<Place>()
                while (cursor.moveToNext()) {
                    // Columns are read by position 0 to 5, so the Place constructor order must
                    // match the area table's column order.
                    places.add(Place(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)))
                }
                places
            } finally {
                cursor.close()
                // The query is released after its single use.
                query.release()
            }
        })
    }
}
