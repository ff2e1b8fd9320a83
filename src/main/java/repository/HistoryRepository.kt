package repository

/**
 * The browse-history store as other modules hold it (implemented by app.browser.store.HistoryRepositoryImpl).
 */
interface HistoryRepository
