/*
 * pushes a fixed empty string into the view model's search channel.
 */
package app.city.search

import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel

suspend fun runCitySearch(viewModel: SearchCityViewModel) {
    viewModel.searchChannel.emit("")
}
