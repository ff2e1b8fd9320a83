package app.task;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.BrowseHistoryDao;
import app.data.dao.HotSearchDao;
import app.data.dao.SearchHistoryDao;
import app.data.dao.ShortCutDao;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Runs one of several unrelated jobs chosen by kind, so a single Callable type can be handed to
 * executors for every job. The target must be the type that kind expects, otherwise the cast in
 * the chosen branch throws ClassCastException before any work is done.
 */
public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    /**
     * Runs the DAO's prepared update or delete statement inside its own transaction. Kinds 10, 11
     * and 12 pick the browse-history, shortcut and search-history DAOs; every other kind is
     * treated as HotSearchDao.
     */
    public final kotlin.Unit executeStatement() {
        switch (kind) {
            case 10: {
                BrowseHistoryDao browseHistoryDao1 = (BrowseHistoryDao) target;
                SharedSQLiteStatement _stmtIsFavorite1 = browseHistoryDao1.writeStatement;
                final SharedSQLiteStatement _wrapperDeleteDebugging1 = browseHistoryDao1.writeStatement;
                // acquire hands out a pooled statement, and it must reach release even when the
                // transaction throws. Otherwise the shared statement stays checked out.
                SupportSQLiteStatement _stmt1 = _stmtIsFavorite1.acquire();
                try {
                    browseHistoryDao1.database.beginTransaction();
                    try {
                        _stmt1.executeUpdateDelete();
                        // Marking the transaction successful only after the update means a throw
                        // in executeUpdateDelete lets endTransaction roll the change back.
                        browseHistoryDao1.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        browseHistoryDao1.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging1.release(_stmt1);
                }
            }
            case 11: {
                ShortCutDao shortCutDao = (ShortCutDao) target;
                SharedSQLiteStatement _stmtIsFavorite = shortCutDao.categoryAdapter;
                final SharedSQLiteStatement _wrapperDeleteDebugging = shortCutDao.categoryAdapter;
                SupportSQLiteStatement _stmt = _stmtIsFavorite.acquire();
                try {
                    shortCutDao.database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        shortCutDao.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        shortCutDao.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging.release(_stmt);
                }
            }
            case 12: {
                SearchHistoryDao searchHistoryDao = (SearchHistoryDao) target;
                SharedSQLiteStatement _stmtIsFavorite3 = searchHistoryDao.statement;
                final SharedSQLiteStatement _wrapperDeleteDebugging3 = searchHistoryDao.statement;
                SupportSQLiteStatement _stmt3 = _stmtIsFavorite3.acquire();
                try {
                    searchHistoryDao.database.beginTransaction();
                    try {
                        _stmt3.executeUpdateDelete();
                        searchHistoryDao.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        searchHistoryDao.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging3.release(_stmt3);
                }
            }
            default: {
                HotSearchDao hotSearchDao = (HotSearchDao) target;
                SharedSQLiteStatement _stmtIsFavorite2 = hotSearchDao.updateStatement;
                final SharedSQLiteStatement _wrapperDeleteDebugging2 = hotSearchDao.updateStatement;
                SupportSQLiteStatement _stmt2 = _stmtIsFavorite2.acquire();
                try {
                    hotSearchDao.database.beginTransaction();
                    try {
                        _stmt2.executeUpdateDelete();
                        hotSearchDao.database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        hotSearchDao.database.endTransaction();
                    }
                } finally {
                    _wrapperDeleteDebugging2.release(_stmt2);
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

    public TaskCallable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
