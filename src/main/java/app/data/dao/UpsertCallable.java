/*
 * Upserts a list in one Room transaction through one of ShortCutDao's upserters, chosen by kind: 0
 * shortCutUpserter, 1 entryUpserter, any other categoryUpserter. If upsert throws, endTransaction
 * runs without setTransactionSuccessful and the whole list is rolled back; otherwise call returns
 * Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpsertCallable implements Callable {
    public final ShortCutDao dao;
    /**
     * Passed whole to upsert; each element must match the entity type of the chosen upserter's
     * adapters.
     */
    public final List items;
    public final int kind;

    public UpsertCallable(ShortCutDao dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    public final Unit runUpsert() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();

                try {
                    // Room tries an insert per item and falls back to an update when the insert
                    // hits a unique-key conflict.
                    this.dao.shortCutUpserter.upsert(this.items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return unit;
            }
            case 1: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();

                try {
                    this.dao.entryUpserter.upsert(this.items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return unit;
            }
            default: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();

                try {
                    this.dao.categoryUpserter.upsert(this.items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return unit;
            }
        }
    }

    @Override
    public final Object call() {
        // Every kind calls runUpsert, which makes the real choice.
        switch (this.kind) {
            case 0:
                return this.runUpsert();
            case 1:
                return this.runUpsert();
            default:
                return this.runUpsert();
        }
    }
}
