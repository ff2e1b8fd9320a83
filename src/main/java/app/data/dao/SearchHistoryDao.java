package app.data.dao;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;

import app.adhelper.AdSdkHelper;

/**
 * The delete adapter uses kind 0 and the upsert's update side uses kind 1; swapping them would run
 * the wrong SQL.
 */
public final class SearchHistoryDao {
   public final AdSdkHelper __converter = new AdSdkHelper();
   public final RoomDatabase __db;
   public final SearchHistoryDeleteUpdateAdapter __deleteUpdateAdapter;
   public final FlowStatement statement;
   public final EntityUpsertionAdapter __upsertAdapter;

   public SearchHistoryDao(RoomDatabase database) {
      this.__db = database;
      this.__deleteUpdateAdapter = new SearchHistoryDeleteUpdateAdapter(this, database, 0);
      this.statement = new FlowStatement(this, database, 2);
      // The insert kind 5 and update kind 1 must both target search_history for the upsert to stay
      // consistent.
      this.__upsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertAdapter(this, database, 5), new SearchHistoryDeleteUpdateAdapter(this, database, 1));
   }
}
