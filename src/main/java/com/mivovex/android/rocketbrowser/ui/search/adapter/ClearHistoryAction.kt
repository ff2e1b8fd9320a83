/*
 * Click handler that clears all search history through the SearchFragment's view model; any other
 * callback type fails the cast.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View
import callback.SearchAdapterCallback
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment

class ClearHistoryAction(
    val fragment: SearchAdapterCallback
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        (fragment as SearchFragment).viewModel.clearSearchHistory()
    }
}
