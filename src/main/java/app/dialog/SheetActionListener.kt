package app.dialog

/** The bottom sheets' dismiss listener under the name the search page uses. */
internal typealias SheetActionListener = DismissCallback
