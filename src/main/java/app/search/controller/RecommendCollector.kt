/*
 * Collects the view model's recommends flow; collectLatest cancels an unfinished update whenever a
 * newer list arrives.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集推荐搜索记录
 */
class RecommendCollector(private val fragment: SearchFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.recommends.collectLatest { RecommendListUpdater(fragment)(it) }
    }
}
