/*
 * Feeds each title and URL pair to CurrentUrlUpdater, and collectLatest cancels an unfinished
 * update once a newer pair arrives.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun TabFlowCollector(fragment: SearchFragment) {
    fragment.browserTabViewModel.tabFlow.collectLatest { pair ->
        CurrentUrlUpdater(pair, fragment)
    }
}
