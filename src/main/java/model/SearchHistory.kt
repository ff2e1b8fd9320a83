package model

import java.util.Date

/** A row of search_history: one searched keyword and when it was last searched. */
data class SearchHistory(@JvmField val key: String, @JvmField val updateTime: Date? = Date()) {
    /** The keyword, as the search page reads it. */
    val keyword: String get() = key
    /**
     * The same key, for readers that use this name.
     */
    val keywords: String get() = key
}
