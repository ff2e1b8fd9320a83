/*
 * Passes each title and icon a page reports to the BrowserFragment set as the web view's callback;
 * with any other callback they are dropped.
 */
package app.browser.client

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.mivovex.android.rocketbrowser.browser.web.RocketWebView
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

/** Gives the page's title and icon to the tab (BrowserFragment) that shows it. */
class RocketWebChromeClient(private val webView: RocketWebView) : WebChromeClient() {
    /**
     * Reads the stored webView, not the view argument.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        (webView.webViewCallback as? BrowserFragment)?.currentTitle = title
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        (webView.webViewCallback as? BrowserFragment)?.currentIcon = icon
    }
}
