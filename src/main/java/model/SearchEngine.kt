package model

/** A row of search_engine; urlPattern holds %s where the keyword goes. */
data class SearchEngine(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val icon: String?,
    @JvmField val urlPattern: String,
    @JvmField val preferred: Boolean
) {
    /** Whether this is the preferred engine, as the engine sheet reads it. */
    val selected: Boolean get() = preferred
}
