package app.favorites

import entity.BrowseHistory
import uimodel.HistoryViewItem

/** A history row showing one visited page. */
data class ItemRow(val item: BrowseHistory) : HistoryViewItem
