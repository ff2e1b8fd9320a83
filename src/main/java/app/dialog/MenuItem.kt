package app.dialog

/**
 * One cell of the menu sheet: a plain button, or a toggle when [isToggle] ([titleOnRes] is its
 * text when on). [selected] greys out page-dependent cells when false; [pinned] marks a setting
 * that is on; [mode] 0 cells are the sheet's head items.
 */
data class MenuItem(
    val id: Int,
    val titleRes: Int,
    val titleOnRes: Int,
    val iconRes: Int,
    val checked: Boolean = false,
    val selected: Boolean = true,
    val pinned: Boolean = false,
    val enabled: Boolean = true,
    val isToggle: Boolean = false,
    val mode: Int = 0,
)
