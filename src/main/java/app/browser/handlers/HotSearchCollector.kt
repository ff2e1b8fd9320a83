/*
 * Collects the hot-search state until cancelled, passing each value to a new HotSearchUpdater
 * built with null.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment

@Suppress("UNCHECKED_CAST")
class HotSearchCollector(private val fragment: HotSearchV2Fragment) {

    suspend fun collect() {
        fragment.searchViewModel.hotSearchState.collect {
            (HotSearchUpdater(fragment, null) as suspend (Any?) -> Unit)(it)
        }
    }
}
