package app.browser.handlers

import com.bumptech.glide.d
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchK2Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Each hot search type collects its own flow; any type other than 5, 1 or 2 falls back to the
 * default list.
 */
class HotSearchStateCollector(
    private val fragment: HotSearchK2Fragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.let { browserViewModel ->
            when (fragment.hotSearchType) {
                5 -> d.D(browserViewModel.trendHotSearch, TrendBlock(fragment))

                1 -> d.D(browserViewModel.recentHotSearch, RecentBlock(fragment))

                2 -> d.D(browserViewModel.popularHotSearch, PopularBlock(fragment))

                else -> d.D(browserViewModel.defaultHotSearch, DefaultBlock(fragment))
            }
        }
    }
}
