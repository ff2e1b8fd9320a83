package app.search.repository

import store.SearchRepository

/** RemoveSearchEngine's transaction: the preferred flag moves from every engine to engine [id]. */
class SearchEngineDeleteTask(private val repository: SearchRepository, private val id: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        // Clearing first means no engine other than [id] is left selected.
        repository.engineDao.clearSelection()
        repository.engineDao.setSelected(id)
    }
}
