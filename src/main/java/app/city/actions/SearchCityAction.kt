package app.city.actions

import app.city.search.searchCities
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import kotlinx.coroutines.CoroutineScope

/** The add-city search (AddCityClickHandler 1): looks [keyword] up in the area table for the results page. */
class SearchCityAction(
    private val keyword: String,
    private val viewModel: SearchCityViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until searchCities finishes; the keyword is fixed when the action is built.
     */
    override suspend fun invoke(scope: CoroutineScope) = searchCities(keyword, viewModel)
}
