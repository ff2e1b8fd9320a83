/*
 * Gives access to the browse_history table through a Room database. The constructor builds an
 * insert adapter and two shared write statements on that database. queryHistories hands a
 * QueryCallable of kind 0 to Room's coroutine flow, which reruns the select each time the table is
 * written.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.adhelper.AdSdkHelper;
import entity.BrowseHistory;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class BrowseHistoryDao {
    public final AdSdkHelper converter = new AdSdkHelper();
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SharedWriteStatement writeStatement;
    public final SharedWriteStatement iconUpdateStatement;

    public BrowseHistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(this, database, 0);
        this.writeStatement = new SharedWriteStatement(database, 0);
        // UpdateCallable kind 0 acquires this statement.
        this.iconUpdateStatement = new SharedWriteStatement(database, 1);
    }

    // every visited page, the latest first; re-emits whenever browse_history changes
    public final Flow<List<BrowseHistory>> queryHistories() {
        // Zero arguments, since the SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from browse_history order by visitTime desc", 0);
        String[] tables = {"browse_history"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new QueryCallable(this, query, 0));
    }
}
