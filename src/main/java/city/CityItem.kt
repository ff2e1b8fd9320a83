package city

/**
 * A row of the city list: a city (0) or a letter heading (2), with its province and the first
 * letter of its pinyin.
 */
data class CityItem(val itemType: Int, val name: String, val parentName: String = "", val pinyin: String = "")
