package app.ui.adapter

/**
 * List row that carries a group title.
 */
data class GroupItem(
    val title: String
) : ListItem
