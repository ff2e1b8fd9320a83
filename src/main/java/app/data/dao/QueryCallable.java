/*
 * Maps the rows of a browse_history query to BrowseHistory objects for Room's coroutine flow,
 * which invokes call on each run. call dispatches on kind to queryList; each branch finds the five
 * columns by name, builds one object per row, and closes the cursor in finally. The
 * RoomSQLiteQuery is kept across runs and released only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.adhelper.AdSdkHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import entity.BrowseHistory;

public final class QueryCallable implements Callable {
    public final BrowseHistoryDao dao;
    /**
     * Picks the branch in call, queryList and finalize; BrowseHistoryDao passes 0.
     */
    public final int kind;
    public final RoomSQLiteQuery query;

    public QueryCallable(BrowseHistoryDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns a new list on each call, in cursor order, which for the query built by
     * BrowseHistoryDao is newest visitTime first.
     */
    public final ArrayList queryList() {
        switch (this.kind) {
            case 0: {
                // The false flag asks DBUtil not to copy the cursor, and null means no
                // cancellation signal.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
                ArrayList _tmpList;
                try {
                    // Looked up by name, so the order of columns in select * does not matter; a
                    // missing column throws IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int visitTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTime");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    _tmpList = new ArrayList(_cursor.getCount());

                    // moveToNext starts before the first row, so each row is visited once; with no
                    // rows the body never runs.
                    while (_cursor.moveToNext()) {
                        int id = _cursor.getInt(idIndex);
                        String title = _cursor.getString(titleIndex);
                        String icon;
                        // icon is the only text column checked for NULL; title and url are read as
                        // they are.
                        if (_cursor.isNull(iconIndex)) {
                            icon = null;
                        } else {
                            icon = _cursor.getString(iconIndex);
                        }

                        String url = _cursor.getString(urlIndex);
                        Long visitTimeValue;
                        // A NULL visitTime becomes a null Long, which is handed to longToDate
                        // unchanged.
                        if (_cursor.isNull(visitTimeIndex)) {
                            visitTimeValue = null;
                        } else {
                            visitTimeValue = _cursor.getLong(visitTimeIndex);
                        }

                        this.dao.converter.getClass();
                        Date visitTime = AdSdkHelper.longToDate(visitTimeValue);
                        // If the conversion yields no Date the whole read fails here, so one bad
                        // row discards the rows already mapped.
                        if (visitTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }

                        // Constructor order is id, title, icon, url, visitTime, matching the
                        // column lookups above.
                        _tmpList.add(new BrowseHistory(id, title, icon, url, visitTime));
                    }
                } finally {
                    // Runs even when a row throws, so the cursor is closed on every path.
                    _cursor.close();
                }

                return _tmpList;
            }
            // Same mapping as kind 0, reading the same five columns.
            case 1: {
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
                ArrayList _tmpList;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int visitTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTime");
                    _tmpList = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int id = _cursor.getInt(idIndex);
                        String title = _cursor.getString(titleIndex);
                        String icon;
                        if (_cursor.isNull(iconIndex)) {
                            icon = null;
                        } else {
                            icon = _cursor.getString(iconIndex);
                        }

                        String url = _cursor.getString(urlIndex);
                        Long visitTimeValue;
                        if (_cursor.isNull(visitTimeIndex)) {
                            visitTimeValue = null;
                        } else {
                            visitTimeValue = _cursor.getLong(visitTimeIndex);
                        }

                        this.dao.converter.getClass();
                        Date visitTime = AdSdkHelper.longToDate(visitTimeValue);
                        if (visitTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }

                        _tmpList.add(new BrowseHistory(id, title, icon, url, visitTime));
                    }
                } finally {
                    // As in kind 0, the cursor is closed whatever happens in the loop.
                    _cursor.close();
                }

                return _tmpList;
            }
            // Any kind other than 0 and 1 also maps browse_history rows as above.
            default: {
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
                ArrayList _tmpList;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int iconIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int visitTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "visitTime");
                    _tmpList = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        int id = _cursor.getInt(idIndex);
                        String title = _cursor.getString(titleIndex);
                        String icon;
                        if (_cursor.isNull(iconIndex)) {
                            icon = null;
                        } else {
                            icon = _cursor.getString(iconIndex);
                        }

                        String url = _cursor.getString(urlIndex);
                        Long visitTimeValue;
                        if (_cursor.isNull(visitTimeIndex)) {
                            visitTimeValue = null;
                        } else {
                            visitTimeValue = _cursor.getLong(visitTimeIndex);
                        }

                        this.dao.converter.getClass();
                        Date visitTime = AdSdkHelper.longToDate(visitTimeValue);
                        if (visitTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }

                        _tmpList.add(new BrowseHistory(id, title, icon, url, visitTime));
                    }
                } finally {
                    // Closed here on every path, as in the other branches.
                    _cursor.close();
                }

                return _tmpList;
            }
        }
    }

    @Override
    public final Object call() {
        // Every kind returns the list from queryList, which branches on the same kind.
        switch (this.kind) {
            case 0:
                return this.queryList();
            case 1:
                return this.queryList();
            default:
                return this.queryList();
        }
    }

    @Override
    public final void finalize() {
        // Returns the query to Room's shared pool when this callable is collected; the flow relies
        // on it staying valid until then.
        switch (this.kind) {
            case 0:
                this.query.release();
                break;
            case 1:
                this.query.release();
                break;
            default:
                this.query.release();
        }

    }
}
