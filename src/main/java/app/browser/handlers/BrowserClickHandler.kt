package app.browser.handlers

import android.view.View
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import network.NetworkState

// One callback per mode: item modes open the clicked entry, the other modes handle view clicks.
class BrowserClickHandler(private val fragment: BrowserFragment, private val mode: Int) : (Any?) -> Unit {

    /**
     * Any mode not listed here takes the else branch with page index 5.
     */
    fun invoke(view: View) {
        when (mode) {
            0, 19 -> {
                val context = fragment.requireContext()
                ActivityLauncher.openFavorites(1, context)
            }

            12 -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 0), true)
            }

            20 -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 1), true)
                // After opening the page, the header is made visible.
                fragment.headerController().setExpanded(true)
            }

            22 -> {
                (fragment.browserDelegate as BrowserActivity).navigateHome(true)
            }

            23 -> {
                (fragment.browserDelegate as BrowserActivity).navigateHome(false)
            }

            24 -> {
                // Refreshes only while connected; otherwise a message is shown and nothing is
                // reloaded.
                if (NetworkState.connected.value) {
                    fragment.reloadPage()
                } else {
                    com.bumptech.glide.d.J(fragment, "\u7f51\u7edc\u4e0d\u7ed9\u529b")
                }
            }

            25 -> fragment.toggleFavorite()

            26, 27 -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 4), true)
                fragment.headerController().setExpanded(true)
            }

            else -> {
                fragment.openPage(BrowserFragment.buildPageUrl(fragment.channel, 5), true)
                fragment.headerController().setExpanded(true)
            }

        }
    }

    /**
     * Every mode expects a View. An argument of the wrong type throws ClassCastException.
     */
    override fun invoke(o: Any?) {
        invoke(o as View)
    }
}
