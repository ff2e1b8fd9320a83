/*
 * Holds the Room statements and upsert adapters for the shortcut tables, plus two reads on them.
 * The constructor wires each upserter from an insert and an update adapter of one kind, and
 * UpsertCallable later picks an upserter by its own kind. loadByCategory fills caller-owned lists
 * keyed by category id from short_cut rows, and getMaxSortOrder runs an aggregate query on Room's
 * coroutine executor.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import entity.ShortCutItem;

public final class ShortCutDao {
    public final ShortCutDeleteStatement deleteStatement;
    public final RoomDatabase database;
    public final EntityUpsertionAdapter shortCutUpserter;
    public final ShortCutDeleteStatement deleteAllEntriesStatement;
    public final EntityUpsertionAdapter entryUpserter;
    public final EntityUpsertionAdapter categoryUpserter;
    public final ShortCutDeleteStatement deleteByTypeStatement;

    public ShortCutDao(RoomDatabase db) {
        this.database = db;
        new ShortCutDeleteStatement(db, 0);
        new ShortCutDeleteStatement(db, 1);
        this.deleteAllEntriesStatement = new ShortCutDeleteStatement(db, 2);
        this.deleteStatement = new ShortCutDeleteStatement(db, 3);
        this.deleteByTypeStatement = new ShortCutDeleteStatement(db, 4);
        // Kinds differ per upserter: shortCutUpserter uses 1, entryUpserter 2 and categoryUpserter
        // 0, for both of its adapters.
        this.shortCutUpserter = new EntityUpsertionAdapter<Object>(new UpsertInsertAdapter(db, 1), new UpsertUpdateAdapter(db, 1));
        this.entryUpserter = new EntityUpsertionAdapter<Object>(new UpsertInsertAdapter(db, 2), new UpsertUpdateAdapter(db, 2));
        this.categoryUpserter = new EntityUpsertionAdapter<Object>(new UpsertInsertAdapter(db, 0), new UpsertUpdateAdapter(db, 0));
    }

    /**
     * Keys of shortCutEntities are category ids and values are the ArrayLists to append to; the
     * map is filled in place and nothing is returned.
     */
    public final void loadByCategory(LongSparseArray shortCutEntities) {
        // An empty map returns at once without querying.
        if (!shortCutEntities.isEmpty()) {
            // Above 999 keys RelationUtil splits the map into chunks and calls back through
            // RelationMapFunction, keeping each IN list within SQLite's default limit of 999 bound
            // variables.
            if (shortCutEntities.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(shortCutEntities, true, new RelationMapFunction(this));
            } else {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("SELECT `id`,`categoryId`,`icon`,`link`,`name`,`added`,`sortOrder` FROM `short_cut` WHERE `categoryId` IN (");
                int _inputSize = shortCutEntities.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                // One argument per key: keys 4, 7 and 9 give IN (?,?,?) with 4, 7 and 9 bound at
                // positions 1 to 3.
                int _argCount = 0 + _inputSize;
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);

                // SQL bind arguments are 1-based
                int _argIndex = 1;
                for (int _i = 0; _i < shortCutEntities.size(); ++_i) {
                    long _item = shortCutEntities.keyAt(_i);
                    _stmt.bindLong(_argIndex, _item);
                    ++_argIndex;
                }

                Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);

                try {
                    // getColumnIndex returns -1 instead of throwing, and then no rows are mapped.
                    int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "categoryId");
                    if (_itemKeyIndex != -1) {
                        while (true) {
                            while (_cursor.moveToNext()) {
                                long _tmpKey = _cursor.getLong(_itemKeyIndex);
                                ArrayList _tmpRelation = (ArrayList) shortCutEntities.get(_tmpKey);
                                // A categoryId with no list in the map is skipped.
                                if (_tmpRelation != null) {
                                    ShortCutItem item;
                                    // Columns are read by position in select-list order: id 0,
                                    // categoryId 1, icon 2, link 3, name 4, added 5, sortOrder 6.
                                    int _tmpId = _cursor.getInt(0);
                                    int _tmpCategoryId = _cursor.getInt(1);
                                    String _tmpIcon;
                                    if (!_cursor.isNull(2)) {
                                        _tmpIcon = _cursor.getString(2);
                                    } else {
                                        _tmpIcon = null;
                                    }

                                    String _tmpLink;
                                    if (!_cursor.isNull(3)) {
                                        _tmpLink = _cursor.getString(3);
                                    } else {
                                        _tmpLink = null;
                                    }

                                    String _tmpName;
                                    if (!_cursor.isNull(4)) {
                                        _tmpName = _cursor.getString(4);
                                    } else {
                                        _tmpName = null;
                                    }

                                    boolean _tmpAdded = false;
                                    // added is stored as an integer; any nonzero value reads as
                                    // true.
                                    if (_cursor.getInt(5) != 0) {
                                        _tmpAdded = true;
                                    }

                                    int _tmpSortOrder = _cursor.getInt(6);
                                    // The constructor takes sortOrder third, ahead of icon, link
                                    // and name, unlike the column order.
                                    item = new ShortCutItem(_tmpId, _tmpCategoryId, _tmpSortOrder, _tmpIcon, _tmpLink, _tmpName, _tmpAdded);
                                    _tmpRelation.add(item);
                                }
                            }
                            break;
                        }
                    }
                } finally {
                    // Closed in finally so a failing row still frees the cursor.
                    _cursor.close();
                }

            }
        }
    }

    /**
     * Completes through the continuation; max over an empty short_cut_entry yields one row holding
     * NULL, and SortOrderCallable kind 2 reads the result.
     */
    public final Object getMaxSortOrder(Continuation continuation) {
        byte _argCount = 0;
        String _sql = "select max(sortOrder) from short_cut_entry";
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Lets Room cancel the running query when the calling coroutine is cancelled; the false
        // argument runs it outside a transaction.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        SortOrderCallable callable = new SortOrderCallable(this, _stmt, 2);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }
}
