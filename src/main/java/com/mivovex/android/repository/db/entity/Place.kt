package com.mivovex.android.repository.db.entity

/** A row of area: a province/city/district with its parent and coordinates. */
data class Place(
    val id: Int,
    val parentId: String?,
    val name: String,
    val lon: String?,
    val lat: String?,
    val level: String?
)
