package app.city.callbacks

import city.CityItem
import com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityAdapter

/**
 * Shows the A–Z list with its letter headings (loadCities → letterFlow, which AddCityHotCollector
 * collects: the names are crossed, the data decides).
 */
class AddCityHotUpdater(private val fragment: AddCityListFragment) : suspend (MutableList<CityItem>) -> Unit {
    /**
     * Throws ClassCastException unless cityAdapter's value is an AddCityAdapter; each emission
     * hands over the whole list.
     */
    override suspend fun invoke(list: MutableList<CityItem>) {
        (fragment.cityAdapter.value as AddCityAdapter).setList(list)
    }
}
