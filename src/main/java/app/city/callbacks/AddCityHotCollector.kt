/*
 * Passes letterFlow values to an AddCityHotUpdater, cancelling an unfinished update when a newer
 * value arrives.
 */
package app.city.callbacks

import kotlinx.coroutines.flow.collectLatest

class AddCityHotCollector(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment
) {
    suspend fun collect() {
        fragment.searchViewModel().letterFlow.collectLatest(AddCityHotUpdater(fragment))
    }
}
