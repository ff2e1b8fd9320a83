package com.mivovex.android.rocketbrowser.ui.browser

import android.app.SearchManager
import android.content.Intent
import androidx.fragment.app.Fragment

/** A tap on a hot-search panel's keyword: searched in the browser, as the home page's hot-search rows do (BrowserFragment.startSearch). */
fun Fragment.searchHotKeyword(keyword: String) {
    // The keyword goes in as SearchManager.QUERY under action "RBSearch", loading in the current
    // tab, not a new one.
    startActivity(Intent(activity, BrowserActivity::class.java).apply {
        action = "RBSearch"
        putExtra(SearchManager.QUERY, keyword)
        putExtra("RBOpenUrlInNewTab", false)
        putExtra("RBClearHistory", true)
        putExtra("RBRequestLoadAd", true)
    })
}
