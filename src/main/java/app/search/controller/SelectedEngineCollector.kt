/*
 * Collects the view model's selectedEngine flow; collectLatest skips an unfinished icon update
 * when a newer engine arrives.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集被选中的搜索引擎并设置图标
 */
class SelectedEngineCollector(private val fragment: SearchFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.selectedEngine.collectLatest { SelectedEngineIconUpdater(fragment)(it) }
    }
}
