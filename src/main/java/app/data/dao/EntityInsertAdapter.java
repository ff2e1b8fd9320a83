/*
 * Supplies Room with the insert SQL and the argument binding for seven tables, chosen by the kind
 * given to the constructor: 0 browse_history, 1 favorite, 2 hot_search, 3 area, 4 search_engine, 5
 * search_history, and any other value user_agent. createQuery and bind must stay in step, because
 * bind fills the positional placeholders of the query for the same kind in column order. For kinds
 * 0, 1 and 5 the owner is cast to the DAO that holds the date converter.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.adhelper.AdSdkHelper;

import com.mivovex.android.repository.db.entity.Place;

import entity.BrowseHistory;
import entity.Favorite;
import model.HotSearch;
import model.SearchEngine;
import model.SearchHistory;
import model.SelectedItem;

public final class EntityInsertAdapter extends EntityInsertionAdapter {
    public final int kind;
    /**
     * Read only by kinds 0, 1 and 5; an owner of another type there throws ClassCastException
     * during bind.
     */
    public final Object owner;

    public EntityInsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid, and OR
                // IGNORE skips a row that breaks a constraint instead of failing. A BrowseHistory
                // with id 0 and a null icon binds 0, title, NULL, url and the time, and gets a
                // fresh id.
                return "INSERT OR IGNORE INTO `browse_history` (`id`,`title`,`icon`,`url`,`visitTime`) VALUES (nullif(?, 0),?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `favorite` (`id`,`pid`,`type`,`title`,`addDate`,`icon`,`visible`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 2:
                // hot_search binds its id as given, so an id of 0 is stored as 0.
                return "INSERT OR IGNORE INTO `hot_search` (`id`,`sourceType`,`content`,`order`,`url`,`tip`) VALUES (?,?,?,?,?,?)";
            case 3:
                // OR ABORT makes a conflicting area row fail the statement rather than being
                // skipped.
                return "INSERT OR ABORT INTO `area` (`id`,`parent_id`,`name`,`lon`,`lat`,`level`) VALUES (?,?,?,?,?,?)";
            case 4:
                // Without a conflict clause SQLite aborts on a conflict, as with area.
                return "INSERT INTO `search_engine` (`id`,`name`,`icon`,`urlPattern`,`preferred`) VALUES (nullif(?, 0),?,?,?,?)";
            case 5:
                return "INSERT INTO `search_history` (`key`,`updateTime`) VALUES (?,?)";
            default:
                return "INSERT INTO `user_agent` (`id`,`name`,`content`,`preferred`) VALUES (nullif(?, 0),?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                BrowseHistory history = (BrowseHistory) entity;
                statement.bindLong(1, history.id);
                statement.bindString(2, history.title);
                if (history.icon == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, history.icon);
                }

                statement.bindString(4, history.url);
                ((BrowseHistoryDao) this.owner).converter.getClass();
                // Dates go through AdSdkHelper.dateToLong and are stored as a Long; a null result
                // is written as SQL NULL.
                Long visitTime = AdSdkHelper.dateToLong(history.visitTime);
                if (visitTime == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, visitTime);
                }
                break;
            case 1:
                Favorite value = (Favorite) entity;
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.pid);
                statement.bindLong(3, value.type);
                statement.bindString(4, value.title);
                ((FavoriteDao) this.owner).__converter.getClass();
                Long addDate = AdSdkHelper.dateToLong(value.addDate);
                if (addDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, addDate);
                }

                if (value.icon == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.icon);
                }

                // Booleans are stored as 1 or 0.
                statement.bindLong(7, value.visible ? 1L : 0L);
                if (value.url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.url);
                }
                break;
            case 2:
                HotSearch hotSearch = (HotSearch) entity;
                statement.bindLong(1, hotSearch.id);
                statement.bindLong(2, hotSearch.sourceType);
                statement.bindString(3, hotSearch.content);
                statement.bindLong(4, hotSearch.order);
                statement.bindString(5, hotSearch.url);
                statement.bindString(6, hotSearch.tip);
                break;
            case 3:
                Place place = (Place) entity;
                statement.bindLong(1, place.getId());
                // Place exposes getters; parent id, longitude, latitude and level are all bound as
                // text or NULL.
                if (place.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, place.getParentId());
                }

                statement.bindString(3, place.getName());
                if (place.getLon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, place.getLon());
                }

                if (place.getLat() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, place.getLat());
                }

                if (place.getLevel() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, place.getLevel());
                }
                break;
            case 4:
                SearchEngine engine = (SearchEngine) entity;
                statement.bindLong(1, engine.id);
                statement.bindString(2, engine.name);
                if (engine.icon == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, engine.icon);
                }

                statement.bindString(4, engine.urlPattern);
                statement.bindLong(5, engine.preferred ? 1L : 0L);
                break;
            case 5:
                SearchHistory searchHistory = (SearchHistory) entity;
                // key is bound with no null check and no nullif, so it is stored exactly as given.
                statement.bindString(1, searchHistory.key);
                ((SearchHistoryDao) this.owner).__converter.getClass();
                Long updateTime = AdSdkHelper.dateToLong(searchHistory.updateTime);
                if (updateTime == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, updateTime);
                }
                break;
            default:
                // Any kind other than 0 to 5 lands here and casts the entity to SelectedItem.
                SelectedItem item = (SelectedItem) entity;
                statement.bindLong(1, item.id);
                statement.bindString(2, item.name);
                statement.bindString(3, item.content);
                statement.bindLong(4, item.preferred ? 1L : 0L);
        }

    }
}
