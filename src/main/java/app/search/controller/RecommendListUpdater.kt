/*
 * Replaces the recommendation adapter's items with each given list and rebinds every row through
 * notifyDataSetChanged.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import model.HotSearch

class RecommendListUpdater(private val fragment: SearchFragment) {

    suspend operator fun invoke (recommendList: List<HotSearch>) {
        fragment.searchRecommendSectionAdapter.apply {
            items.clear()
            items.addAll(recommendList)
            notifyDataSetChanged()
        }
    }

}
