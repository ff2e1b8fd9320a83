package androidx.compose.ui.text.input

import app.browser.client.RocketWebViewClient
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

/**
 * The app's posted actions (R8 merged them under this name); kind 7: a page load ended, the tab's
 * back/forward state follows its web view; kind 10: the home shortcut list was applied, the page
 * dots follow the grid's pages.
 */
class b(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 10) {
            (owner as BrowserFragment).binding.dotIndicator.refreshDots()
            return
        }
        val webView = (owner as RocketWebViewClient).webView
        val fragment = webView.webViewCallback as? BrowserFragment ?: return
        fragment.canGoBackState.value = webView.canGoBack()
        fragment.canGoForwardState.value = webView.canGoForward()
    }
}
