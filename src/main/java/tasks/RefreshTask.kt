/*
 * Deletes all browse-history rows through the DAO of the view model's lazily resolved history
 * repository.
 */
package tasks

import app.browser.store.HistoryRepositoryImpl
import app.data.dao.deleteAll
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Clears the browsing history (browse_history). */
class RefreshTask(private val viewModel: BrowserViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws unless historyLazy holds a HistoryRepositoryImpl.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.historyLazy.value as HistoryRepositoryImpl).getHistoryDao().deleteAll()
    }
}
