package entity

/** A row of short_cut_entry: one shortcut on the home page grid, in server order (index). */
data class ShortCutEntryItem(
    @JvmField val id: Int,
    @JvmField val type: Int,
    @JvmField val index: Int,
    @JvmField val icon: String?,
    @JvmField val fixedName: String?,
    @JvmField val link: String?,
    @JvmField val isRoot: Boolean
)
