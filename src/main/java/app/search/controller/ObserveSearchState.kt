package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** What the started search page follows: its history, the recommendations, the engine icon and the current page. */
suspend fun observeSearchState(fragment: SearchFragment): Unit = coroutineScope {
    // The collectors run side by side; the function returns only when all launched jobs end.
    launch { SearchHistoryCollector(fragment)() }
    launch { RecommendCollector(fragment)() }
    launch { SelectedEngineCollector(fragment)() }
    launch { TabFlowCollector(fragment) }
}
