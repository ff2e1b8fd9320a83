/*
 * Click handler that re-runs a saved history search through searchFromHistory on the
 * SearchFragment.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View
import callback.HistoryCallback
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import model.SearchHistory

class SearchKeywordAction(
    val fragment: HistoryCallback,
    val item: SearchHistory
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val searchKeywords = item.keywords
        val searchFragment = fragment as SearchFragment
        // While the history section is expanded, taps on entries are ignored, so no search starts
        // in that state.
        if (!(searchFragment.searchHistorySectionAdapter.expanded))
            searchFragment.searchFromHistory(searchKeywords)
    }
}
