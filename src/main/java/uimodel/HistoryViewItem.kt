package uimodel

/** A row of the browse-history list. */
interface HistoryViewItem
