package app.city.callbacks

import city.CityItem
import com.mivovex.android.rocketbrowser.ui.city.AddCityListFragment
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityHotAdapter

/**
 * Shows the hot cities (loadHotCities → cityFlow, which AddCityListCollector collects: the names
 * are crossed, the data decides).
 */
class AddCityListUpdater(private val fragment: AddCityListFragment) : suspend (MutableList<CityItem>) -> Unit {
    /**
     * Throws ClassCastException unless hotAdapter's value is an AddCityHotAdapter; each emission
     * hands over the whole list.
     */
    override suspend fun invoke(list: MutableList<CityItem>) {
        (fragment.hotAdapter.value as AddCityHotAdapter).setList(list)
    }
}
