/*
 * Room data-access object for the hot_search table. It owns an insert adapter and a delete
 * statement used elsewhere by kind number. queryHotSearch binds one size limit to three
 * sub-selects joined with union all. It returns a Flow that re-runs on hot_search changes.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlinx.coroutines.flow.Flow;

public final class HotSearchFlowDao {
   public final RoomDatabase __db;
   /**
    * Kind 2 of the shared insert adapter.
    */
   public final EntityInsertAdapter __insertAdapter;
   /**
    * DeleteByIdCallable's default kind binds its value into this statement.
    */
   public final SearchDeleteStatement statement;

   public HotSearchFlowDao(RoomDatabase database) {
      this.__db = database;
      this.__insertAdapter = new EntityInsertAdapter(this, database, 2);
      this.statement = new SearchDeleteStatement(this, database, 0);
   }

   // at most size rows of each of the source types 4, 5 and 1
   public final Flow queryHotSearch(int size) {
      // Each sub-select is limited on its own, so one source type filling its quota does not
      // reduce the others.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        select * from (select * from hot_search where sourceType = 4 limit ?)\n        union all\n        select * from (select * from hot_search where sourceType = 5 limit ?)\n        union all\n        select * from (select * from hot_search where sourceType = 1 limit ?)\n        \n    ", 3);
      // The same limit goes to all three placeholders, so size 10 yields up to 30 rows: 10 of type
      // 4, then type 5, then type 1.
      long limit = size;
      query.bindLong(1, limit);
      query.bindLong(2, limit);
      query.bindLong(3, limit);
      String[] tables = {"hot_search"};
      // Kind 1 tells FlowQueryCallable how to read the rows.
      FlowQueryCallable callable = new FlowQueryCallable(this, query, 1);
      return CoroutinesRoom.createFlow(this.__db, false, tables, callable);
   }
}
