/*
 * searches places by keyword, maps each match to an ordinary row with its pinyin index, and emits
 * the rows on the result channel.
 */
package app.city.search

import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import city.CityItem
import kotlin.math.min
import app.di.PlaceRepository

suspend fun searchCities(keyword: String, viewModel: SearchCityViewModel) {
    val placeDao = PlaceRepository.placeDao
    val cursor =
        placeDao.searchArea(keyword)
    val cityItems = cursor.map {
        val pinyinIndex = viewModel.getPinyinIndex(
            it.name,
        )
        CityItem(
            itemType = 0,
            name = it.name,
            pinyin = pinyinIndex,
        )
    }.toMutableList()
    // a title row goes after the first two results
    if (cityItems.isNotEmpty()) {
        // min keeps the index in range: with one result the title goes last, with five it goes at
        // index 2.
        cityItems.add(
            min(cityItems.size, 2),
            CityItem(itemType = 1),
        )
    }
    viewModel.resultChannel.emit(cityItems)
}
