/*
 * Runs one parameterized delete for a DAO and returns Kotlin's Unit, so Room's coroutine helpers
 * can run it as a Callable. The kind picks both the DAO type behind owner and which shared
 * statement to use. executeUpdate acquires that statement, binds value, and runs it inside a
 * transaction on the owner's database. It then hands the statement back to its pool.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable implements Callable {
   public final Object owner;
   /**
    * The only bound argument; it is widened to long and bound to the statement's first
    * placeholder.
    */
   public final int value;
   /**
    * 0 uses ShortCutDao.deleteStatement, 1 uses ShortCutDao.deleteByTypeStatement, and any other
    * value uses HotSearchFlowDao.statement; a mismatched owner fails the cast.
    */
   public final int kind;

   public DeleteByIdCallable(Object owner, int value, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.value = value;
   }

   /**
    * Each branch follows the same order: acquire, bind, begin, execute, mark successful, end,
    * release.
    */
   public final Unit executeUpdate() {
      Unit done = Unit.INSTANCE;
      Unit result;
      switch(this.kind) {
      case 0:
         ShortCutDao deleteDao = (ShortCutDao)this.owner;
         SharedSQLiteStatement deleteStatement = deleteDao.deleteStatement;
         SharedSQLiteStatement deleteRelease = deleteDao.deleteStatement;
         SupportSQLiteStatement deleteSql = deleteStatement.acquire();
         deleteSql.bindLong(1, (long)this.value);

         try {
            // The transaction begins only after binding, so a failed acquire never leaves a
            // transaction open.
            deleteDao.database.beginTransaction();

            try {
               // If this throws, setTransactionSuccessful is skipped and endTransaction in the
               // finally rolls the delete back.
               deleteSql.executeUpdateDelete();
               ((ShortCutDao)this.owner).database.setTransactionSuccessful();
            } finally {
               ((ShortCutDao)this.owner).database.endTransaction();
            }

            result = done;
            return result;
         } finally {
            // Runs on both success and failure, so the pooled statement is always returned to its
            // SharedSQLiteStatement.
            deleteRelease.release(deleteSql);
         }
      case 1:
         ShortCutDao typeDao = (ShortCutDao)this.owner;
         SharedSQLiteStatement typeStatement = typeDao.deleteByTypeStatement;
         SharedSQLiteStatement typeRelease = typeDao.deleteByTypeStatement;
         SupportSQLiteStatement typeSql = typeStatement.acquire();
         typeSql.bindLong(1, (long)this.value);

         try {
            typeDao.database.beginTransaction();

            try {
               typeSql.executeUpdateDelete();
               ((ShortCutDao)this.owner).database.setTransactionSuccessful();
            } finally {
               ((ShortCutDao)this.owner).database.endTransaction();
            }

            result = done;
            return result;
         } finally {
            typeRelease.release(typeSql);
         }
      default:
         HotSearchFlowDao flowDao = (HotSearchFlowDao)this.owner;
         SharedSQLiteStatement flowStatement = flowDao.statement;
         SharedSQLiteStatement flowRelease = flowDao.statement;
         SupportSQLiteStatement flowSql = flowStatement.acquire();
         flowSql.bindLong(1, (long)this.value);

         try {
            flowDao.__db.beginTransaction();

            try {
               flowSql.executeUpdateDelete();
               ((HotSearchFlowDao)this.owner).__db.setTransactionSuccessful();
            } finally {
               ((HotSearchFlowDao)this.owner).__db.endTransaction();
            }

            result = done;
            return result;
         } finally {
            flowRelease.release(flowSql);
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
      case 1:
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
