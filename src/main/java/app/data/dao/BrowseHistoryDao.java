package app.data.dao;

import androidx.room.RoomDatabase;

import app.adhelper.AdSdkHelper;

/**
 * Browse history DAO; converter is read by the shared adapters and callables to turn Date to long
 * and back.
 */
public final class BrowseHistoryDao {
    public final AdSdkHelper converter = new AdSdkHelper();
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;
    public final SharedWriteStatement writeStatement;
    public final SharedWriteStatement searchHistoryWriter;

    public BrowseHistoryDao(RoomDatabase database) {
        this.database = database;
        // Passes itself as owner, so kind 0 of EntityInsertAdapter may cast owner to this class.
        this.insertAdapter = new EntityInsertAdapter(this, database, 0);
        this.writeStatement = new SharedWriteStatement(database, 0);
        this.searchHistoryWriter = new SharedWriteStatement(database, 1);
    }
}
