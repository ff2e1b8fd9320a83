package app.browser.store

import app.data.dao.HotSearchDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.FavoritesRepository

/**
 * Favorites store; HotSearchDao is the DAO of the favorite table.
 */
class FavoritesRepositoryImpl : FavoritesRepository, KoinComponent {
    private val dao: HotSearchDao by inject()

    fun getFavoriteDao(): HotSearchDao = dao
}
