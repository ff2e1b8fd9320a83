/*
 * Shows the current tab's title and URL in the top row of the search list, unless a search is in
 * progress.
 */
package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment

suspend fun CurrentUrlUpdater(pair: Pair<String, String>, fragment: SearchFragment) {
    val title = pair.first
    val url = pair.second
    if (fragment.isSearching()) return
    // The clipboard row is removed so the URL row takes position 0.
    fragment.concatAdapter.removeAdapter(fragment.searchClipboardAdapter)
    fragment.concatAdapter.addAdapter(0, fragment.currentUrlAdapter)
    fragment.currentUrlAdapter.title = title
    fragment.currentUrlAdapter.url = url
    fragment.currentUrlAdapter.notifyItemChanged(0)
}
