/*
 * Runs a single-argument update that binds a fixed boolean flag, picking the DAO type and its
 * flagStatement by kind. executeUpdate acquires the pooled statement, binds the flag as 0 or 1,
 * and executes it in a transaction on the owner's database. It always releases the statement
 * afterwards and returns Unit.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Kind 0 expects a SearchEngineDao owner and any other kind a UserAgentDao owner; a
 * mismatched owner fails the cast at run time.
 */
public final class UpdateFlagCallable implements Callable {
   /**
    * Set to false in the constructor and never changed, so every run binds 0.
    */
   public final boolean flag;
   public final Object owner;
   public final int kind;

   /**
    * Nothing is bound here; the statement and its argument are resolved on each executeUpdate.
    */
   public UpdateFlagCallable(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
      this.flag = false;
   }

   /**
    * Each run acquires, binds, executes in a transaction and releases; a throw from the update
    * rolls the transaction back.
    */
   public final Unit executeUpdate() {
      Unit done = Unit.INSTANCE;
      Unit result;
      switch(this.kind) {
      case 0:
         SearchEngineDao engineDao = (SearchEngineDao)this.owner;
         SharedSQLiteStatement engineStatement = engineDao.flagStatement;
         SharedSQLiteStatement engineRelease = engineDao.flagStatement;
         SupportSQLiteStatement engineSql = engineStatement.acquire();
         // Booleans go to SQLite as integers: false becomes 0, true 1.
         engineSql.bindLong(1, (long)(this.flag ? 1 : 0));

         try {
            // Started after binding, so a bind failure leaves no open transaction.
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
            // Runs whether or not the update succeeded, returning the statement to its pool.
            engineRelease.release(engineSql);
         }
      default:
         UserAgentDao userAgentDao = (UserAgentDao)this.owner;
         SharedSQLiteStatement itemStatement = userAgentDao.flagStatement;
         SharedSQLiteStatement itemRelease = userAgentDao.flagStatement;
         SupportSQLiteStatement itemSql = itemStatement.acquire();
         // Same binding as kind 0, but on UserAgentDao.flagStatement.
         itemSql.bindLong(1, (long)(this.flag ? 1 : 0));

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
