package tasks

import app.data.dao.HotSearchFlowDao
import app.data.dao.replaceHotSearch
import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.network.ResultFlowTransformer
import com.mivovex.android.repository.network.api.service.RankService
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get

/**
 * BrowserViewModel's start-up work: refreshing the hot-search lists its category flows read, one
 * source at a time (the home page's Baidu, Toutiao and Weibo first); a source the server does not
 * answer keeps its cached rows.
 */
class HotSearchRefreshTask(private val viewModel: BrowserViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = viewModel.get<RankService>()
        val dao = viewModel.get<HotSearchFlowDao>()
        // Sources are fetched one after another in this order. A non-success result skips only
        // that source.
        for (sourceType in intArrayOf(4, 5, 1, 2, 10, 3, 13)) {
            val result = viewModel.get<ResultFlowTransformer>().asResult({ service.hotSearch(sourceType) }, {}, { it })
            // Only a success replaces that source type's cached rows; any other result leaves them
            // as they are.
            if (result is Result.Success) dao.replaceHotSearch(sourceType, result.data)
        }
    }
}
