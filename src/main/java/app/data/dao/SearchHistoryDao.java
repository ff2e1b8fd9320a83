/*
 * Room data-access object for the search_history table keyed by key. It holds a delete adapter and
 * a prepared statement. It also holds an upsert adapter that pairs an insert adapter with an
 * update adapter, all bound to one database. queryHistories returns a Flow that re-reads every
 * row, newest updateTime first, whenever search_history changes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.adhelper.AdSdkHelper;
import model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class SearchHistoryDao {
   public final AdSdkHelper __converter = new AdSdkHelper();
   public final RoomDatabase __db;
   public final RoomDatabase database;
   /**
    * Kind 0 of SearchHistoryDeleteUpdateAdapter, the delete-by-key variant used by
    * SearchHistoryWriteCallable.
    */
   public final SearchHistoryDeleteUpdateAdapter __deleteUpdateAdapter;
   public final SearchDeleteStatement statement;
   public final EntityUpsertionAdapter __upsertAdapter;

   public SearchHistoryDao(RoomDatabase database) {
      this.__db = database;
      this.database = database;
      this.__deleteUpdateAdapter = new SearchHistoryDeleteUpdateAdapter(this, database, 0);
      // Kind 2 of the shared SearchDeleteStatement.
      this.statement = new SearchDeleteStatement(this, database, 2);
      // Room's upsertion adapter tries the insert first and falls back to the update adapter when
      // the insert hits a unique-key conflict.
      this.__upsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertAdapter(this, database, 5), new SearchHistoryDeleteUpdateAdapter(this, database, 1));
   }

   public final RoomDatabase getDb() {
      return __db;
   }

   // the searched keywords, the latest first; re-emits whenever search_history changes
   public final Flow<List<SearchHistory>> queryHistories() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from search_history order by updateTime desc", 0);
      return CoroutinesRoom.createFlow(__db, false, new String[]{"search_history"}, () -> {
         // No cancellation signal is passed, and the cursor is read by column position, not name.
         Cursor cursor = __db.query(query, null);
         try {
            List<SearchHistory> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
               // Column 0 is read as key and column 1 as updateTime, so this relies on the table's
               // column order; a null updateTime reaches longToDate as null.
               items.add(new SearchHistory(cursor.getString(0), AdSdkHelper.longToDate(cursor.isNull(1) ? null : cursor.getLong(1))));
            }
            return items;
         } finally {
            cursor.close();
         }
      });
   }
}
