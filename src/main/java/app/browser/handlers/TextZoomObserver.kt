/*
 * Logs a new font size and applies it as the fragment WebView's text zoom; when webView is null,
 * nothing is applied.
 */
package app.browser.handlers

import logging.AppLog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

object TextZoomObserver {
    fun onFontSizeChanged(activity: BrowserFragment, fontSize: Int) {
        AppLog.log("RocketBrowser", "font size change to $fontSize")
        activity.webView?.settings?.textZoom = fontSize
    }
}
