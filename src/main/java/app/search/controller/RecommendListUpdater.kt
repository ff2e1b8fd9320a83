package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment

class RecommendListUpdater(private val fragment: SearchFragment) {

    suspend operator fun invoke (recommendList: List<Any>) {
        fragment.searchRecommendSectionAdapter.apply {
            items.clear()
            items.addAll(recommendList)
            notifyDataSetChanged()
        }
    }

}
