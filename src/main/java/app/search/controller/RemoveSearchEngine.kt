/*
 * Runs SearchEngineDeleteTask for the given index in a transaction on the repository's cache
 * database, so its steps commit or roll back together.
 */
package app.search.controller

import androidx.room.withTransaction
import app.search.repository.SearchEngineDeleteTask
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel

suspend fun RemoveSearchEngine(model: SearchViewModel, index: Int) {
    val repository = model.repository()
    repository.cacheDatabase.withTransaction(SearchEngineDeleteTask(repository, index))
}
