/*
 * Click handler that runs a search for the tapped hot-search keyword; the callback must be a
 * SearchFragment or the cast throws.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.View
import callback.RecommendCallback
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import model.HotSearch

class SearchItemClickAction(
    val item: HotSearch,
    val fragment: RecommendCallback
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        (fragment as SearchFragment).search(item.keyword)
    }
}
