/*
 * Binds a SearchHistory to Room's delete-or-update statements for search_history, matched by key.
 * The kind fixes both the SQL text from createQuery and how bindEntity fills its placeholders.
 * Room calls createQuery to prepare the statement and bind for each entity.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.adhelper.AdSdkHelper;
import model.SearchHistory;

public final class SearchHistoryDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 deletes by key, any other value updates by key
   public final int kind;
   public final SearchHistoryDao dao;

   public SearchHistoryDeleteUpdateAdapter(SearchHistoryDao dao, RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
      this.dao = dao;
   }

   /**
    * Kind 0 fills the single key placeholder. Other kinds fill three: the new key, updateTime as
    * epoch millis or null, and the key in the WHERE clause.
    */
   public final void bindEntity(SupportSQLiteStatement statement, SearchHistory entity) {
      switch(this.kind) {
      case 0:
         statement.bindString(1, entity.key);
         break;
      default:
         statement.bindString(1, entity.key);
         Long updateTime = AdSdkHelper.dateToLong(entity.updateTime);
         if(updateTime == null) {
            statement.bindNull(2);
         } else {
            statement.bindLong(2, updateTime.longValue());
         }
         // Binding the same key here means the row keeps its key and only updateTime changes. An
         // entity whose key has no row updates nothing.
         statement.bindString(3, entity.key);
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.kind) {
      case 0:
         this.bindEntity(statement, (SearchHistory)entity);
         break;
      default:
         this.bindEntity(statement, (SearchHistory)entity);
      }
   }

   @Override
   public final String createQuery() {
      switch(this.kind) {
      case 0:
         return "DELETE FROM `search_history` WHERE `key` = ?";
      default:
         return "UPDATE `search_history` SET `key` = ?,`updateTime` = ? WHERE `key` = ?";
      }
   }
}
