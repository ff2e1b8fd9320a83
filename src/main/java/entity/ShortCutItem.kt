package entity

/** A row of short_cut: one shortcut of a category in the shortcut manager. */
data class ShortCutItem(
    @JvmField val id: Int,
    @JvmField val categoryId: Int,
    @JvmField val sortOrder: Int,
    @JvmField val icon: String?,
    @JvmField val link: String?,
    @JvmField val name: String?,
    @JvmField val added: Boolean
)
