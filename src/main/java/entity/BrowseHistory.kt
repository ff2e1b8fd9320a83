package entity

import java.util.Date

/** A row of browse_history: one visited page. */
data class BrowseHistory(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val icon: String? = null,
    @JvmField val url: String,
    @JvmField val visitTime: Date = Date()
)
