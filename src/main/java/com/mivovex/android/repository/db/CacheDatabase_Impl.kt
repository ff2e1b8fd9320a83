/*
 * Implements the database by hand: it creates the ten tables from SQL, tracks changes to them for
 * observable queries and hands out one DAO per database instance. Room calls createOpenHelper when
 * the database is first opened. onOpen then records the open connection and starts the
 * invalidation tracker, which Flow queries such as the hot_search one depend on to re-emit. TABLES
 * and SCHEMA list the same tables in the same order, and the drop, the clear and the tracker all
 * read TABLES.
 */
package com.mivovex.android.repository.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.dao.BrowseHistoryDao
import app.data.dao.FavoriteDao
import app.data.dao.HotSearchFlowDao
import app.data.dao.PlaceDao
import app.data.dao.SearchEngineDao
import app.data.dao.SearchHistoryDao
import app.data.dao.UserAgentDao
import app.data.dao.ShortCutDao

/**
 * Hand-written stand-in for the class Room's annotation processor would generate: the schema the
 * entities and DAO SQL use, the invalidation tracker and one instance of each DAO.
 */
class CacheDatabase_Impl : CacheDatabase() {
    /**
     * Each DAO is built on first request and reused for the life of this database.
     */
    private val searchEngineDao by lazy { SearchEngineDao(this) }
    private val userAgentDao by lazy { UserAgentDao(this) }
    private val browseHistoryDao by lazy { BrowseHistoryDao(this) }
    private val favoriteDao by lazy { FavoriteDao(this) }
    private val searchHistoryDao by lazy { SearchHistoryDao(this) }
    private val hotSearchFlowDao by lazy { HotSearchFlowDao(this) }
    private val shortCutDao by lazy { ShortCutDao(this) }
    private val placeDao by lazy { PlaceDao(this) }

    override fun searchEngineDao() = searchEngineDao
    override fun userAgentDao() = userAgentDao
    override fun browseHistoryDao() = browseHistoryDao
    override fun favoriteDao() = favoriteDao
    override fun searchHistoryDao() = searchHistoryDao
    override fun hotSearchFlowDao() = hotSearchFlowDao
    override fun shortCutDao() = shortCutDao
    override fun placeDao() = placeDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; createAllTables runs when the file is new.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Statements run in list order, and IF NOT EXISTS lets them run again over
                // existing tables without error.
                SCHEMA.forEach { db.execSQL(it) }
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Without the tracker init, Flow and observable queries are never told of writes.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // The schema on disk is accepted without comparison.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "cache-db-v1", "cache-db-v1")
        // The helper opens the file named by the configuration (cache.db, from the builder) with
        // the callback above.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // All deletes run in one transaction. If any of them throws, endTransaction rolls
        // everything back because success was never marked.
        db.beginTransaction()
        try {
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /**
         * Must name every table of SCHEMA; a table missing here is neither dropped, cleared nor
         * tracked.
         */
        val TABLES = arrayOf(
            "browse_history", "favorite", "hot_search", "search_history", "search_engine",
            "user_agent", "area", "short_cut", "short_cut_category", "short_cut_entry"
        )

        /**
         * The key of hot_search is (id, sourceType), so one id can appear once per ranking source.
         * search_history is keyed by the keyword text, so each keyword has one row.
         * short_cut.added holds the flag that SaveCategories writes as a boolean.
         */
        val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `browse_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT, `url` TEXT NOT NULL, `visitTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `addDate` INTEGER NOT NULL, `icon` TEXT, `visible` INTEGER NOT NULL, `url` TEXT)",
            "CREATE TABLE IF NOT EXISTS `hot_search` (`id` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `content` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `tip` TEXT NOT NULL, PRIMARY KEY(`id`, `sourceType`))",
            "CREATE TABLE IF NOT EXISTS `search_history` (`key` TEXT NOT NULL, `updateTime` INTEGER, PRIMARY KEY(`key`))",
            "CREATE TABLE IF NOT EXISTS `search_engine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `urlPattern` TEXT NOT NULL, `preferred` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `user_agent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `preferred` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `area` (`id` INTEGER NOT NULL, `parent_id` TEXT, `name` TEXT NOT NULL, `lon` TEXT, `lat` TEXT, `level` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `short_cut` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `icon` TEXT, `link` TEXT, `name` TEXT, `added` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `short_cut_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `short_cut_entry` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `icon` TEXT, `fixedName` TEXT, `link` TEXT, `isRoot` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
