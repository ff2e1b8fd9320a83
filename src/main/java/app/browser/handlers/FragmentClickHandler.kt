/*
 * Click handler that reloads the fragment's current URL, rebuilt through BrowserFragment.buildUrl,
 * and expands the address bar; the clicked view itself is not used.
 */
package app.browser.handlers

import android.view.View

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class FragmentClickHandler(
    val fragment: BrowserFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        BrowserFragment.buildUrl(
            fragment.currentUrl
        ).apply {
            fragment.loadUrl(this, true)
            fragment.addressBar().setExpanded(true)
        }
    }
}
