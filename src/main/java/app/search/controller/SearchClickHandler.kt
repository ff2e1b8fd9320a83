/*
 * Handles clicks on the search screen: a positive mode clears the search input, and any other mode
 * closes search on the current browser tab.
 */
package app.search.controller

import android.view.View
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.search.SearchFragment

class SearchClickHandler(
    private val mode: Int,
    private val fragment: SearchFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
            if (mode > 0) {
                val editText = fragment.binding.searchInput
                editText.text?.clear()
                return
            }
            // The tab list is reached through the fragment's delegate, and if there is no current
            // tab fragment the click does nothing.
            val delegate = fragment.browserDelegate as BrowserActivity
            val currentFragment = delegate.getTabs().getCurrentFragment()
            if (currentFragment != null) {
                (currentFragment as BrowserFragment).hideSearch()
            }
    }
}
