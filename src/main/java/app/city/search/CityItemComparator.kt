package app.city.search

import city.CityItem

/** Orders the A–Z city list by index letter, "#" after Z; cities of one letter keep their table order. */
class CityItemComparator(private val kind: Int) : Comparator<CityItem> {
    override fun compare(a: CityItem, b: CityItem): Int = key(a).compareTo(key(b))

    /**
     * U+FFFF outranks every letter, so "#" sorts after "Z".
     */
    private fun key(item: CityItem) = if (item.pinyin == "#") "\uFFFF" else item.pinyin
}
