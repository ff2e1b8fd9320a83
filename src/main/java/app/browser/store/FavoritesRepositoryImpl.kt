/*
 * Implements FavoritesRepository by handing out a Koin-injected FavoriteDao.
 */
package app.browser.store

import app.data.dao.FavoriteDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.FavoritesRepository

/**
 * Favorites store, kept by FavoriteDao.
 */
class FavoritesRepositoryImpl : FavoritesRepository, KoinComponent {
    /**
     * Resolved from Koin on first access, not at construction.
     */
    private val dao: FavoriteDao by inject()

    /**
     * Accessing this triggers the lazy injection.
     */
    fun getFavoriteDao(): FavoriteDao = dao
}
