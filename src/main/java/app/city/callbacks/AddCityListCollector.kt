/*
 * Passes cityFlow values to an AddCityListUpdater, cancelling an unfinished update when a newer
 * value arrives.
 */
package app.city.callbacks

import kotlinx.coroutines.flow.collectLatest

class AddCityListCollector(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment
) {
    suspend fun collect() {
        fragment.searchViewModel().cityFlow.collectLatest(AddCityListUpdater(fragment))
    }
}
