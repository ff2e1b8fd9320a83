package repository

/**
 * The favorites store as other modules hold it (implemented by app.browser.store.FavoritesRepositoryImpl).
 */
interface FavoritesRepository
