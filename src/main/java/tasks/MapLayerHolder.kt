package tasks

import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * BrowserViewModel's start-up work: refreshing the hot-search lists its category flows read.
 * RankService declares no call yet, so there is nothing to fetch and this returns at once.
 */
class MapLayerHolder(private val viewModel: BrowserViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
