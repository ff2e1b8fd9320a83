/*
 * For each history list the flow emits, shows the empty view only if the list is empty, stores the
 * list in the fragment's items field and submits it to the adapter.
 */
package app.favorites.handlers

import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment

/**
 * 浏览记录列表数据观察：空态视图跟随 items 是否为空；items 到达时存本地并提交适配器。
 */
suspend fun HistoryFragment.HistoryListCollector() {
    viewModel.historyFlow.collect { items ->
        util.ViewUtils.setVisible(binding.emptyView.root, items.isEmpty())
        this.items = items
        adapter.submitList(items)
    }
}
