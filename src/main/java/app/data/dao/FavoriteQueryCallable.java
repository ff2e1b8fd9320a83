/*
 * Runs a prepared Room query on a FavoriteDao's database and turns the cursor into results.
 * queryItems maps each row to a Favorite by looking up the columns by name. The count kind instead
 * reads one integer from the first column. finalize returns the RoomSQLiteQuery to Room's pool
 * once the callable is no longer reachable. The callable can therefore run on every Flow
 * re-emission until then.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.adhelper.AdSdkHelper;
import entity.Favorite;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class FavoriteQueryCallable implements Callable {
   // 2 reads a single count, every other kind reads the item rows
   public final int kind;
   public final FavoriteDao dao;
   public final RoomSQLiteQuery query;

   public FavoriteQueryCallable(FavoriteDao dao, RoomSQLiteQuery query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   /**
    * Column indexes are resolved once before the loop, then read for every row.
    */
   public final ArrayList queryItems() {
      // false asks Room not to copy the cursor into memory first, and no cancellation signal is
      // passed.
      Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
      ArrayList items;
      try {
         // Throws if the result set lacks any of the eight columns, so a schema change surfaces
         // here rather than as a bad read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int addDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addDate");
         int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
         int visibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
         // Pre-sizes the list to the row count; an empty result returns an empty list.
         items = new ArrayList(cursor.getCount());
         while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int pid = cursor.getInt(pidIndex);
            int type = cursor.getInt(typeIndex);
            String title = cursor.getString(titleIndex);
            Long addDateMillis;
            if(cursor.isNull(addDateIndex)) {
               addDateMillis = null;
            } else {
               addDateMillis = Long.valueOf(cursor.getLong(addDateIndex));
            }

            // A null addDate column becomes a null Long before conversion. Any null result aborts
            // the whole query, not just that row.
            Date addDate = AdSdkHelper.longToDate(addDateMillis);
            if(addDate == null) {
               throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }

            String icon;
            if(cursor.isNull(iconIndex)) {
               icon = null;
            } else {
               icon = cursor.getString(iconIndex);
            }

            // Any nonzero stored value counts as visible, e.g. 1 or 2 give true and 0 gives false.
            boolean visible = cursor.getInt(visibleIndex) != 0;

            String url;
            if(cursor.isNull(urlIndex)) {
               url = null;
            } else {
               url = cursor.getString(urlIndex);
            }

            items.add(new Favorite(id, pid, type, title, addDate, icon, visible, url));
         }
      } finally {
         // Closed even when a row throws, so a bad addDate does not leak the cursor.
         cursor.close();
      }

      return items;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0:
         return this.queryItems();
      case 1:
         return this.queryItems();
      case 2: {
         Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
         try {
            // With no rows the count defaults to 0 instead of failing.
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
         } finally {
            cursor.close();
         }
      }
      default:
         return this.queryItems();
      }
   }

   @Override
   public final void finalize() {
      // Releasing here lets the same query serve repeated Flow emissions until the callable is
      // collected.
      this.query.release();
   }
}
