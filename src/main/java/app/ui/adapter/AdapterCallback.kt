package app.ui.adapter

/** What a row of the file manager's lists reports: a tap, a long press and a check change. */
interface AdapterCallback {
    /**
     * The item may be a file or a group title, so implementations handle both kinds of ListItem.
     */
    fun onClick(item: ListItem)

    fun onLongClick(item: ListItem)

    fun onChecked(item: ListItem, checked: Boolean)
}
