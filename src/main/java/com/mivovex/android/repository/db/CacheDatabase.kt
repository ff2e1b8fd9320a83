/*
 * Declares the Room database and its DAO accessors. Room's builder loads the implementation class
 * named after this one with the _Impl suffix. The database is opened from the file cache.db, and
 * no migrations are added to the builder.
 */
package com.mivovex.android.repository.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.BrowseHistoryDao
import app.data.dao.FavoriteDao
import app.data.dao.HotSearchFlowDao
import app.data.dao.PlaceDao
import app.data.dao.SearchEngineDao
import app.data.dao.SearchHistoryDao
import app.data.dao.UserAgentDao
import app.data.dao.ShortCutDao

/**
 * The app's Room database (file "cache.db"); CacheDatabase_Impl creates the tables and the DAOs.
 */
abstract class CacheDatabase : RoomDatabase() {
    abstract fun searchEngineDao(): SearchEngineDao
    abstract fun userAgentDao(): UserAgentDao
    abstract fun browseHistoryDao(): BrowseHistoryDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun hotSearchFlowDao(): HotSearchFlowDao
    abstract fun shortCutDao(): ShortCutDao
    abstract fun placeDao(): PlaceDao

    companion object {
        /**
         * Each call builds a new database instance.
         */
        fun createDatabase(context: Context): CacheDatabase =
            Room.databaseBuilder(context, CacheDatabase::class.java, "cache.db").build()
    }
}
