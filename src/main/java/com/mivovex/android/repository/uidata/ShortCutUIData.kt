package com.mivovex.android.repository.uidata

import androidx.room.Embedded
import androidx.room.Relation
import entity.ShortCutCategory2
import entity.ShortCutItem

/**
 * Room loads the category row plus every ShortCutItem whose categoryId equals the category id.
 */
data class ShortCutUIData(
    @Embedded val category: ShortCutCategory2,
    @Relation(
        entity = ShortCutItem::class,
        parentColumn = "id",
        entityColumn = "categoryId"
    )
    val shortCutList: List<ShortCutItem>
)
