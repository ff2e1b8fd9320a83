/*
 * Shortcut action pairing a BrowseHistory item with an added flag.
 */
package app.shortcut

import entity.BrowseHistory

data class HistoryShortCut(val item: BrowseHistory, val added: Boolean) : ShortCutAction
