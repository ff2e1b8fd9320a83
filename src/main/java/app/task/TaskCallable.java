/*
 * Runs a DAO's shared prepared update or delete statement as a Callable. The target object is cast
 * according to kind. call() sends kinds 10 through 13 into executeStatement(), which picks the DAO
 * and its statement field, and then returns the unit value. Any other kind returns null without
 * touching the database.
 */
package app.task;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.BrowseHistoryDao;
import app.data.dao.FavoriteDao;
import app.data.dao.SearchHistoryDao;
import app.data.dao.ShortCutDao;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    /**
     * Runs the DAO's prepared update or delete statement inside its own transaction. Kinds 10, 11
     * and 12 pick the browse-history, shortcut and search-history DAOs; every other kind is
     * treated as FavoriteDao.
     */
    public final kotlin.Unit executeStatement() {
        switch (kind) {
            case 10: {
                BrowseHistoryDao browseHistoryDao = (BrowseHistoryDao) target;
                SharedSQLiteStatement sharedStatement = browseHistoryDao.writeStatement;
                // acquire() hands out the statement shared by the DAO. The outer finally returns
                // it with release() even when the transaction step throws, so later callers can
                // reuse it.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    browseHistoryDao.database.beginTransaction();
                    try {
                        // setTransactionSuccessful is reached only if the update or delete does
                        // not throw; otherwise endTransaction in the inner finally rolls the
                        // transaction back.
                        statement.executeUpdateDelete();
                        browseHistoryDao.database.setTransactionSuccessful();
                        // Returning from inside both try blocks still runs endTransaction first
                        // and release second.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        browseHistoryDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            }
            // Repeats the acquire, transaction and release pattern of the branch above, with the
            // DAO's delete-all statement.
            case 11: {
                ShortCutDao shortCutDao = (ShortCutDao) target;
                SharedSQLiteStatement sharedStatement = shortCutDao.deleteAllEntriesStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    shortCutDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        shortCutDao.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        shortCutDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            }
            case 12: {
                SearchHistoryDao searchHistoryDao = (SearchHistoryDao) target;
                SharedSQLiteStatement sharedStatement = searchHistoryDao.statement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    searchHistoryDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        searchHistoryDao.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        searchHistoryDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            }
            // Kind 13, the only kind besides 10 to 12 that call() routes here, lands in this
            // branch, so its target must be a FavoriteDao.
            default: {
                FavoriteDao favoriteDao = (FavoriteDao) target;
                SharedSQLiteStatement sharedStatement = favoriteDao.updateStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                try {
                    favoriteDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        favoriteDao.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        favoriteDao.database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            }
        }
    }

    /**
     * Dispatches on kind. Database kinds 10–13 return the unit value; every other kind returns null.
     */
    @Override
    public final Object call() throws IOException {
        switch (kind){
            case 11:
                // The unit value returned by executeStatement is discarded and returned again
                // explicitly.
                executeStatement();
                return kotlin.Unit.INSTANCE;
            case 10:
                executeStatement();
                return kotlin.Unit.INSTANCE;
            case 13:
                executeStatement();
                return kotlin.Unit.INSTANCE;
            case 12:
                executeStatement();
                return kotlin.Unit.INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Nothing checks that target matches the DAO type kind expects, so a wrong pairing fails only
     * when call() runs.
     */
    public TaskCallable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
