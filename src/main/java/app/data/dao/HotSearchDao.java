package app.data.dao;

import androidx.room.RoomDatabase;

import app.adhelper.AdSdkHelper;

/**
 * Kinds 0, 1 and 2 select which statement each DaoStatement builds; swapping the numbers swaps the
 * SQL behind the field names.
 */
public final class HotSearchDao {
   public final AdSdkHelper __converter = new AdSdkHelper();
   public final RoomDatabase __db;
   public final InsertAdapter __insertAdapter;
   public final DaoStatement deleteAllStatement;
   public final DaoStatement clearStatement;
   public final DaoStatement updateStatement;

   public HotSearchDao(RoomDatabase database) {
      this.__db = database;
      this.__insertAdapter = new InsertAdapter(this, database, 1);
      this.deleteAllStatement = new DaoStatement(database, 0);
      this.clearStatement = new DaoStatement(database, 1);
      this.updateStatement = new DaoStatement(database, 2);
   }
}
