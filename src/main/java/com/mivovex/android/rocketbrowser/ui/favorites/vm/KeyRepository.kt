package com.mivovex.android.rocketbrowser.ui.favorites.vm

import app.browser.store.FavoritesRepositoryImpl
import app.browser.store.HistoryRepositoryImpl
import entity.BrowseHistory
import entity.Favorite
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Favorites and browse history for the favorites screen, each re-read when its table changes. */
class KeyRepository : KoinComponent {
    private val favorites: FavoritesRepositoryImpl by inject()
    private val history: HistoryRepositoryImpl by inject()

    fun favoritesFlow(): Flow<List<Favorite>> = favorites.getFavoriteDao().queryFavorites()

    fun browserHistoryFlow(): Flow<List<BrowseHistory>> = history.getHistoryDao().queryHistories()
}
