/*
 * Called once, it acquires the owner's shared statement, binds key and value, runs the update in a
 * transaction and releases the statement, returning Unit.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one shared write statement with two string arguments inside a transaction; kind 0 uses the
 * browse history DAO, any other kind the favorite DAO.
 */
public final class UpdateCallable implements Callable {
    /**
     * Bound at position 1; a null key binds SQL NULL.
     */
    public final String key;
    public final int kind;
    public final Object owner;
    /**
     * Bound at position 2 with no null check.
     */
    public final String value;

    public UpdateCallable(int kind, Object owner, String key, String value) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public final Unit runUpdate() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Both locals hold the same iconUpdateStatement; the second is used only to
                // release it.
                SharedSQLiteStatement statement = ((BrowseHistoryDao) this.owner).iconUpdateStatement;
                SharedSQLiteStatement releasingStatement = ((BrowseHistoryDao) this.owner).iconUpdateStatement;
                SupportSQLiteStatement _stmt = statement.acquire();
                if (this.key == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, this.key);
                }

                _stmt.bindString(2, this.value);

                // Release sits in the outer finally, so the statement goes back to its owner even
                // if the transaction or the update throws.
                try {
                    ((BrowseHistoryDao) this.owner).database.beginTransaction();

                    try {
                        // The affected row count is ignored; an update that matches no rows still
                        // commits.
                        _stmt.executeUpdateDelete();
                        ((BrowseHistoryDao) this.owner).database.setTransactionSuccessful();
                    } finally {
                        ((BrowseHistoryDao) this.owner).database.endTransaction();
                    }

                    // Unit is returned only after endTransaction has run.
                    return unit;
                } finally {
                    releasingStatement.release(_stmt);
                }
            }
            default: {
                // Any kind other than 0 treats the owner as a FavoriteDao and uses its
                // clearStatement and __db the same way.
                SharedSQLiteStatement statement = ((FavoriteDao) this.owner).clearStatement;
                SharedSQLiteStatement releasingStatement = ((FavoriteDao) this.owner).clearStatement;
                SupportSQLiteStatement _stmt = statement.acquire();
                if (this.key == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, this.key);
                }

                _stmt.bindString(2, this.value);

                try {
                    ((FavoriteDao) this.owner).__db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        ((FavoriteDao) this.owner).__db.setTransactionSuccessful();
                    } finally {
                        ((FavoriteDao) this.owner).__db.endTransaction();
                    }

                    return unit;
                } finally {
                    releasingStatement.release(_stmt);
                }
            }
        }
    }

    @Override
    public final Object call() {
        // Both kinds run runUpdate, which branches on kind itself.
        switch (this.kind) {
            case 0:
                return this.runUpdate();
            default:
                return this.runUpdate();
        }
    }
}
