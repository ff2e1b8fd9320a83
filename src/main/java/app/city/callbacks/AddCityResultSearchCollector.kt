/*
 * Hands each resultFlow list to AddCityResultCollector.collect, cancelling a running call when a
 * newer list arrives.
 */
package app.city.callbacks

import kotlinx.coroutines.flow.collectLatest

class AddCityResultSearchCollector(
    private val fragment: com.mivovex.android.rocketbrowser.ui.city.AddCityResultFragment
) {
    suspend fun collect() {
        fragment.viewModel.value.resultFlow.collectLatest(AddCityResultCollector(fragment)::collect)
    }
}
