package app.widget

/** The list of a popup menu, at most as high as its second constructor argument: QMUI's wrap-content list. */
typealias PopupListView = com.qmuiteam.qmui.widget.QMUIWrapContentListView
