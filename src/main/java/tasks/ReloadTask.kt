package tasks

import app.data.dao.SearchHistoryDao
import app.data.dao.deleteAllCities
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Clears the app's own form records: the search input history (search_history). */
class ReloadTask(private val viewModel: BrowserViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The DAO is taken from Koin at call time; deleteAllCities is the call that empties
     * search_history here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getKoin().get<SearchHistoryDao>().deleteAllCities()
    }
}
