package model

/** A row of hot_search: one hot keyword of a ranking source. */
data class HotSearch(
    @JvmField val id: Int,
    @JvmField val sourceType: Int,
    @JvmField val content: String,
    @JvmField val order: Int,
    @JvmField val url: String,
    @JvmField val tip: String
) {
    /** The keyword, as the search page reads it. */
    val keyword: String get() = content
    /**
     * The same text as keyword, for readers that use this name.
     */
    val title: String get() = content
}
