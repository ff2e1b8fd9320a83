/*
 * Room result type that pairs one shortcut category row with every ShortCutItem whose categoryId
 * equals that category's id.
 */
package com.mivovex.android.repository.uidata

import androidx.room.Embedded
import androidx.room.Relation
import entity.ShortCutCategoryEntity
import entity.ShortCutItem

data class ShortCutUIData(
    @Embedded val category: ShortCutCategoryEntity,
    @Relation(
        entity = ShortCutItem::class,
        parentColumn = "id",
        entityColumn = "categoryId"
    )
    val shortCutList: List<ShortCutItem>
)
