/*
 * Runs for each emitted history list. The adapter's items are swapped wholesale and every row is
 * rebound, and an empty list also dismisses the edit snackbar if one exists.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import model.SearchHistory

/**
 * 刷新搜索历史列表，列表为空时关闭编辑提示
 */
class SearchHistoryUpdater(private val fragment: SearchFragment) {

    suspend operator fun invoke (histories: List<SearchHistory>) {
        fragment.searchHistorySectionAdapter.apply {
            items.clear()
            items.addAll(histories)
            notifyDataSetChanged()
        }

        if (histories.isEmpty()) {
            fragment.editSnackbar?.dismiss()
        }
    }
}
