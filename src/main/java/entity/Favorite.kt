package entity

import java.util.Date

/** A row of favorite: one bookmarked page (pid is the parent folder, type 0 a page). */
data class Favorite(
    @JvmField val id: Int,
    @JvmField val pid: Int = 0,
    @JvmField val type: Int = 0,
    @JvmField val title: String,
    @JvmField val addDate: Date = Date(),
    @JvmField val icon: String? = null,
    @JvmField val visible: Boolean = true,
    @JvmField val url: String?
)
