package com.mivovex.android.rocketbrowser.ui.favorites.vm

import app.browser.store.FavoritesRepositoryImpl
import app.browser.store.HistoryRepositoryImpl
import entity.BrowseHistory
import entity.Favorite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Favorites and browse history for the favorites screen, each re-read when its table changes. */
class KeyRepository : KoinComponent {
    private val favorites: FavoritesRepositoryImpl by inject()
    private val history: HistoryRepositoryImpl by inject()

    fun favoritesFlow(keyword: String? = null): Flow<List<Favorite>> = favorites.getFavoriteDao().queryFavorites()
        .map { list -> if (keyword.isNullOrBlank()) list else list.filter { it.title.contains(keyword, true) || it.url?.contains(keyword, true) == true } }

    fun browserHistoryFlow(keyword: String? = null): Flow<List<BrowseHistory>> = history.getHistoryDao().queryHistories()
        .map { list -> if (keyword.isNullOrBlank()) list else list.filter { it.title.contains(keyword, true) || it.url.contains(keyword, true) } }
}
