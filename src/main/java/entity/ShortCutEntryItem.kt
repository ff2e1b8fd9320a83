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
) {
    /** The name shown under the icon. */
    val title: String? get() = fixedName

    /** The page the entry opens. */
    val url: String? get() = link

    /** A root entry (type 2 favorites, 3 history) opens that list instead of a page. */
    val flag: Boolean get() = isRoot
}
