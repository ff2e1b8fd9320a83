/*
 * Passes the activity view model's searchFlow values to an AddCitySearchUpdater, cancelling
 * outdated updates.
 */
package app.city.callbacks

import com.mivovex.android.rocketbrowser.ui.city.AddCityActivity
import kotlinx.coroutines.flow.collectLatest

class AddCitySearchCollector(
    private val activity: AddCityActivity
) {
    suspend fun collect() {
        activity.viewModel.value.searchFlow.collectLatest(AddCitySearchUpdater(activity))
    }
}
