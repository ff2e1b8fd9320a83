package city

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the city lists: a city (0), the results' ad row (1) or a letter heading (2), with its
 * province and the first letter of its pinyin. The adapters read the same fields as type, city,
 * province and content (a heading's letter).
 */
data class CityItem(override val itemType: Int, val name: String = "", val parentName: String = "", val pinyin: String = "") :
    MultiItemEntity {
    /**
     * These are getters over the constructor fields, so the adapters' names always show the same
     * values as the data.
     */
    val type: Int get() = itemType
    val city: String get() = name
    val province: String get() = parentName
    val content: String get() = pinyin
}
