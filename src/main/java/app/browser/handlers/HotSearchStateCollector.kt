/*
 * Picks one hot-search flow from the fragment's hotSearchType and collects it into the matching
 * block until cancelled; the type is read once, so a later change does not switch flows.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchK2Fragment
import kotlinx.coroutines.CoroutineScope

class HotSearchStateCollector(
    private val fragment: HotSearchK2Fragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Types 5, 1 and 2 select the trend, recent and popular flows; every other value, such as
        // 0 or 3, uses the default flow.
        fragment.viewModel.let { browserViewModel ->
            when (fragment.hotSearchType) {
                5 -> browserViewModel.trendHotSearch.collect(TrendBlock(fragment))

                1 -> browserViewModel.recentHotSearch.collect(RecentBlock(fragment))

                2 -> browserViewModel.popularHotSearch.collect(PopularBlock(fragment))

                else -> browserViewModel.defaultHotSearch.collect(DefaultBlock(fragment))
            }
        }
    }
}
