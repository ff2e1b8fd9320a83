/*
 * Runs a two-argument update: a fixed true flag and an int value, on a SearchEngineDao or
 * UserAgentDao chosen by kind. executeUpdate acquires the DAO's valueStatement and binds the flag
 * to the first placeholder and value to the second. It runs the update in a transaction on the
 * DAO's database and releases the statement when done. call wraps this so Room's coroutine helpers
 * can run it.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same owner rule as UpdateFlagCallable: kind 0 needs a SearchEngineDao, other kinds a
 * UserAgentDao.
 */
public final class UpdateTwoValuesCallable implements Callable {
   /**
    * Set to true in the constructor and never changed, so the first placeholder always receives 1.
    */
   public final boolean flag;
   public final int value;
   public final Object owner;
   public final int kind;

   /**
    * Parameters come as value, kind, owner, unlike UpdateFlagCallable, which takes kind then
    * owner.
    */
   public UpdateTwoValuesCallable(int value, int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
      this.flag = true;
      this.value = value;
   }

   /**
    * A throw from the update skips setTransactionSuccessful, so endTransaction rolls back; the
    * outer finally still releases the statement.
    */
   public final Unit executeUpdate() {
      Unit done = Unit.INSTANCE;
      Unit result;
      switch(this.kind) {
      case 0:
         SearchEngineDao engineDao = (SearchEngineDao)this.owner;
         SharedSQLiteStatement engineStatement = engineDao.valueStatement;
         SharedSQLiteStatement engineRelease = engineDao.valueStatement;
         SupportSQLiteStatement engineSql = engineStatement.acquire();
         engineSql.bindLong(1, (long)(this.flag ? 1 : 0));
         // For example, value 7 binds the pair (1, 7) to placeholders 1 and 2.
         engineSql.bindLong(2, (long)this.value);

         try {
            // Started after both binds, so a bind failure leaves no open transaction.
            engineDao.database.beginTransaction();

            try {
               engineSql.executeUpdateDelete();
               ((SearchEngineDao)this.owner).database.setTransactionSuccessful();
            } finally {
               ((SearchEngineDao)this.owner).database.endTransaction();
            }

            result = done;
            return result;
         } finally {
            // Always returns the statement to SearchEngineDao.valueStatement, even after a
            // failure.
            engineRelease.release(engineSql);
         }
      default:
         UserAgentDao userAgentDao = (UserAgentDao)this.owner;
         SharedSQLiteStatement itemStatement = userAgentDao.valueStatement;
         SharedSQLiteStatement itemRelease = userAgentDao.valueStatement;
         SupportSQLiteStatement itemSql = itemStatement.acquire();
         itemSql.bindLong(1, (long)(this.flag ? 1 : 0));
         // Binds the same (1, value) pair into UserAgentDao.valueStatement.
         itemSql.bindLong(2, (long)this.value);

         try {
            userAgentDao.database.beginTransaction();

            try {
               itemSql.executeUpdateDelete();
               ((UserAgentDao)this.owner).database.setTransactionSuccessful();
            } finally {
               ((UserAgentDao)this.owner).database.endTransaction();
            }

            result = done;
            return result;
         } finally {
            // Released in a finally, as in the kind 0 branch.
            itemRelease.release(itemSql);
         }
      }
   }

   @Override
   public final Object call() {
      Unit result;
      switch(this.kind) {
      case 0:
         this.executeUpdate();
         result = Unit.INSTANCE;
         break;
      default:
         this.executeUpdate();
         result = Unit.INSTANCE;
      }

      return result;
   }
}
