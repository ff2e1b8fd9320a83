/*
 * Stores a shortcut module answer. Categories are written first, then every shortcut of every
 * category, flattened in category order.
 */
package app.shortcut

import app.data.dao.upsertCategories
import app.data.dao.upsertShortCuts
import com.mivovex.android.repository.network.api.ApiResponse
import com.mivovex.android.repository.network.api.model.shortcut.ShortCutCategory
import entity.ShortCutCategoryEntity
import entity.ShortCutItem

/** Writes a getAllModules answer to short_cut_category and short_cut (in server order); [type] is not stored. */
suspend fun saveCategoriesInTransaction(repository: ShortCutRepository, response: ApiResponse<*>, type: Int) {
    @Suppress("UNCHECKED_CAST")
    val categories = response.data as List<ShortCutCategory>
    // A category's sortOrder is its position in the list, so the third category in the answer gets
    // 2.
    repository.database.upsertCategories(categories.mapIndexed { index, c -> ShortCutCategoryEntity(c.id, c.name, index) })
    repository.database.upsertShortCuts(categories.flatMap { it.shortCutList }.map {
        // Items keep the sortOrder the server gave them, and any added value above 0 becomes true.
        ShortCutItem(it.id, it.categoryId, it.sortOrder, it.icon, it.link, it.name, it.added > 0)
    })
}
