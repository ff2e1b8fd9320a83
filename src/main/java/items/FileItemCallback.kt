package items

import app.ui.adapter.AdapterCallback

/** The list row types under the names the documents page uses: a row, and a file row. */
typealias ListItem = app.ui.adapter.ListItem
typealias FileListItem = app.file.FileItem

/** The file list adapter's callback in the documents page's names; the adapter's calls forward to them. */
interface FileItemCallback : AdapterCallback {
    fun onItemClick(data: ListItem)

    fun onSelectionChanged(item: ListItem, selected: Boolean)

    fun onItemLongClick(item: ListItem)

    /**
     * The adapter calls these three; they forward, so implementers write only the three named
     * methods.
     */
    override fun onClick(item: ListItem) = onItemClick(item)

    override fun onLongClick(item: ListItem) = onItemLongClick(item)

    override fun onChecked(item: ListItem, checked: Boolean) = onSelectionChanged(item, checked)
}
