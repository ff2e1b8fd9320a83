package com.mivovex.android.repository.network.api.model.shortcut

/**
 * One home-page shortcut entry as the server sends it.
 */
data class ShortCutEntry(
    val id: Int,
    val type: Int,
    val icon: String?,
    val fixedName: String?,
    val link: String?,
    val isRoot: Boolean
)
