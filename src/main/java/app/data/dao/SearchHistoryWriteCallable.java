/*
 * Deletes or upserts one SearchHistory on a SearchHistoryDao and returns Kotlin's Unit for Room's
 * coroutine helpers. executeWrite wraps the chosen adapter call in a transaction on the DAO's
 * database. An exception rolls the write back before it propagates.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import model.SearchHistory;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SearchHistoryWriteCallable implements Callable {
   public final SearchHistoryDao dao;
   public final SearchHistory entity;
   // 0 deletes the entity, any other value upserts it
   public final int kind;

   public SearchHistoryWriteCallable(SearchHistoryDao dao, SearchHistory entity, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.entity = entity;
   }

   /**
    * The kind picks the adapter: __deleteUpdateAdapter for 0, __upsertAdapter otherwise.
    */
   public final Unit executeWrite() {
      Unit done = Unit.INSTANCE;
      Unit result;
      switch(this.kind) {
      case 0:
         SearchHistoryDao deleteDao = this.dao;
         RoomDatabase deleteDb = deleteDao.__db;
         // Begun before the try, so endTransaction runs only for a transaction that actually
         // started.
         deleteDb.beginTransaction();

         try {
            // Removes any row whose key equals the entity's key; a missing row is not an error.
            deleteDao.__deleteUpdateAdapter.handle(this.entity);
            // Reached only if the write did not throw; otherwise endTransaction rolls back.
            deleteDao.__db.setTransactionSuccessful();
         } finally {
            deleteDb.endTransaction();
         }
         break;
      default:
         SearchHistoryDao upsertDao = this.dao;
         RoomDatabase upsertDb = upsertDao.__db;
         upsertDb.beginTransaction();

         try {
            // Inserts a new key or, on a key conflict, updates that row's updateTime.
            upsertDao.__upsertAdapter.upsert(this.entity);
            upsertDao.__db.setTransactionSuccessful();
         } finally {
            upsertDb.endTransaction();
         }
      }

      result = done;
      return result;
   }

   @Override
   public final Object call() {
      Unit result;
      switch(this.kind) {
      case 0:
         this.executeWrite();
         result = Unit.INSTANCE;
         break;
      default:
         this.executeWrite();
         result = Unit.INSTANCE;
      }

      return result;
   }
}
