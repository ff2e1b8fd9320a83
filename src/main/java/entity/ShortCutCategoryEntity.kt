package entity

/** A row of short_cut_category: one category tab of the shortcut manager. */
data class ShortCutCategoryEntity(@JvmField val id: Int, @JvmField val name: String, @JvmField val sortOrder: Int)
