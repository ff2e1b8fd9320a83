/*
 * loads places from the DAO, adds each place's parent name and pinyin index, sorts the rows, and
 * inserts a header row wherever the index letter changes before emitting the list on the letter
 * channel.
 */
package app.city.search

import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import city.CityItem
import app.di.PlaceRepository
import app.city.search.CityItemComparator

suspend fun loadCities(viewModel: SearchCityViewModel) {
    val placeDao = PlaceRepository.placeDao

    val placesList = placeDao.getAreas("2")
    val cityItems = mutableListOf<CityItem>()

    for (place in placesList) {
        // the province name is looked up through the parent id
        val parentName = place.parentId?.toIntOrNull()
            ?.let { placeDao.getPlacesById(it).firstOrNull()?.name }
            ?: ""

        cityItems.add(CityItem(0, place.name, parentName, viewModel.getPinyinIndex(place.name)))
    }

    val sortedCities = cityItems.sortedWith(CityItemComparator(0))
    val letterChanged = mutableListOf<CityItem>()
    var prevLetter = ""

    for (cityItem in sortedCities) {
        // this takes the index of the row's pinyin field, which already holds an index.
        val currentLetter = viewModel.getPinyinIndex(cityItem.pinyin)
        // a letter header goes in front of each new index letter
        if (currentLetter != prevLetter) {
            // for sorted index letters A, A, B the output is header A, city, city, header B, city;
            // a header reuses its first city's name.
            letterChanged.add(CityItem(itemType = 2, name = cityItem.name, pinyin = currentLetter))
        }
        letterChanged.add(cityItem)
        prevLetter = currentLetter
    }

    viewModel.letterChannel.emit(letterChanged)
}
