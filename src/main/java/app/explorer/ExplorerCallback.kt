package app.explorer

import app.file.FileItem

/** What a row of the folder browser reports: a tap, a long press and a check change. */
interface ExplorerCallback {
    fun onItemClick(item: FileItem)

    fun onItemLongClick(item: FileItem)

    /**
     * [checked] is the row's state after the change.
     */
    fun onItemChecked(item: FileItem, checked: Boolean)
}
