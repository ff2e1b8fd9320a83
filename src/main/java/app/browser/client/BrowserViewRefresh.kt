package app.browser.client

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

/**
 * Posted actions; kind 7: a page load ended, the tab's
 * back/forward state follows its web view; kind 10: the home shortcut list was applied, the page
 * dots follow the grid's pages.
 */
class BrowserViewRefresh(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        // For kind 10 the owner is a BrowserFragment; every other kind reads it as a
        // RocketWebViewClient.
        if (kind == 10) {
            (owner as BrowserFragment).binding.dotIndicator.refreshDots()
            return
        }
        val webView = (owner as RocketWebViewClient).webView
        // Tabs whose callback is not a BrowserFragment are skipped.
        val fragment = webView.webViewCallback as? BrowserFragment ?: return
        fragment.canGoBackState.value = webView.canGoBack()
        fragment.canGoForwardState.value = webView.canGoForward()
    }
}
