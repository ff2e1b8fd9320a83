/*
 * Receives an Int, logs it, and hands it to the fragment's WebView as the force-dark mode; when
 * there is no WebView, only the log line is written.
 */
package app.browser.handlers

import logging.AppLog
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class DarkModeApplier(
    private val fragment: BrowserFragment,
) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        p1.also { mode ->
            AppLog.d("RocketBrowser", "dark mode change to $mode")
            fragment.webView?.applyForceDarkMode(mode)
        }
    }
}
