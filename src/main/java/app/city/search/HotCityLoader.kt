/*
 * reads the bundled hot-city JSON asset into one string, parses it as a list of Place, turns each
 * place into an ordinary city row with its pinyin index, and emits the rows on the city channel. A
 * read or parse failure ends up as an empty list being emitted.
 */
package app.city.search

import com.mivovex.android.repository.db.entity.Place
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import com.google.gson.reflect.TypeToken
import utils.JsonUtils
import city.CityItem
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

suspend fun loadHotCities(viewModel: SearchCityViewModel) {
    val placeList = mutableListOf<Place>()
    val jsonBuilder = StringBuilder()
    var bufferedReader: BufferedReader? = null

    try {
        bufferedReader = BufferedReader(
            InputStreamReader(
                util.AppContext.get().assets.open("json/hot_city.json"),
                StandardCharsets.UTF_8,
            ),
        )
        // forEachLine drops line breaks, so the lines are joined with no separator.
        bufferedReader.forEachLine {
            jsonBuilder.append(it)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            // runs whether or not reading failed; the reader is null only if opening the asset
            // threw.
            bufferedReader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    val fromJson: List<Place>? = try {
        // the anonymous subclass keeps the generic List<Place> type for Gson.
        val placeListType = object : TypeToken<List<Place>>() {}.type
        JsonUtils.fromJson(jsonBuilder.toString(), placeListType) as List<Place>?
    } catch (e: Exception) {
        // any parse failure, including on partly read text, becomes null, so nothing is added.
        null
    }
    fromJson?.let { placeList.addAll(it) }
    val cityItems = mutableListOf<CityItem>()
    for (place in placeList) {
        cityItems.add(CityItem(0, place.name, pinyin = viewModel.getPinyinIndex(place.name)))
    }
    viewModel.cityChannel.emit(cityItems)
}
