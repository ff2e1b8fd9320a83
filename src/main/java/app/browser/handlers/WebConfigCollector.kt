/*
 * Copies each BrowserConfig emitted by the view model's browserState into the fragment's WebView
 * config.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.flow.collectLatest
import browserconfig.BrowserConfig
import kotlinx.coroutines.flow.StateFlow
import logging.AppLog as Logger

suspend fun WebConfigCollector(fragment: BrowserFragment) = (fragment.browserViewModel.browserState as StateFlow<BrowserConfig>).collectLatest {
    // Values that arrive while the fragment has no WebView are dropped and not kept for later.
    val webView = fragment.webView ?: return@collectLatest
    Logger.d("BrowserFragment", "webConfig update $it")
    webView.config = it
}
