/*
 * Implements HistoryRepository by handing out a Koin-injected BrowseHistoryDao.
 */
package app.browser.store

import app.data.dao.BrowseHistoryDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.HistoryRepository

/**
 * Browse-history store.
 */
class HistoryRepositoryImpl : HistoryRepository, KoinComponent {
    /**
     * Resolved from Koin on first access.
     */
    private val dao: BrowseHistoryDao by inject()

    /**
     * Accessing this triggers the lazy injection.
     */
    fun getHistoryDao(): BrowseHistoryDao = dao
}
