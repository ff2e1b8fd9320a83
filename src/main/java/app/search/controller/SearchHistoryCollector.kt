/*
 * Collects the view model's histories flow; collectLatest drops an unfinished update when a newer
 * list is emitted.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集搜索历史记录
 */
class SearchHistoryCollector(private val fragment: SearchFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.histories.collectLatest { SearchHistoryUpdater(fragment)(it) }
    }
}
