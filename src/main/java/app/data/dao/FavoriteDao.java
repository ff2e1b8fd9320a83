/*
 * Room data-access object for the favorite table. The constructor wires one insert adapter and
 * three prepared statements, each picked by a kind number, against the same database.
 * queryFavorites returns a Flow that Room re-queries whenever the favorite table is invalidated.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.adhelper.AdSdkHelper;
import entity.Favorite;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class FavoriteDao {
   public final AdSdkHelper __converter = new AdSdkHelper();
   public final RoomDatabase __db;
   /**
    * Same instance as __db; helpers reach the database through either field.
    */
   public final RoomDatabase database;
   public final EntityInsertAdapter __insertAdapter;
   public final DaoStatement deleteAllStatement;
   public final DaoStatement clearStatement;
   public final DaoStatement updateStatement;

   public FavoriteDao(RoomDatabase database) {
      this.__db = database;
      this.database = database;
      // Kind 1 of the shared EntityInsertAdapter; HotSearchFlowDao uses kind 2 and
      // SearchHistoryDao kind 5.
      this.__insertAdapter = new EntityInsertAdapter(this, database, 1);
      // Kinds 0, 1 and 2 choose which SQL each DaoStatement prepares.
      this.deleteAllStatement = new DaoStatement(database, 0);
      this.clearStatement = new DaoStatement(database, 1);
      this.updateStatement = new DaoStatement(database, 2);
   }

   // every favorite, the latest first; re-emits whenever favorite changes
   public final Flow<List<Favorite>> queryFavorites() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from favorite order by addDate desc", 0);
      String[] tables = {"favorite"};
      // Kind 0 makes the callable read full item rows; false means the read runs outside a
      // transaction.
      return CoroutinesRoom.createFlow(this.__db, false, tables, new FavoriteQueryCallable(this, query, 0));
   }
}
