package tab

/** The marker a tab list may end with in place of a tab (TabListCollector looks for it). */
object TabPlaceholder
