/*
 * Applies each selected item from the view model's errorState flow as the fragment's WebView user
 * agent, and logs its name first.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.StateFlow
import logging.AppLog as Logger
import model.SelectedItem

suspend fun UserAgentFlowCollector(fragment: BrowserFragment) = (fragment.browserViewModel.errorState as StateFlow<SelectedItem?>).collectLatest {
    // A null value leaves the current user agent unchanged.
    if (it == null) return@collectLatest
    Logger.d("RocketBrowser", "user agent change to ${it.name}")
    // With no WebView, the change is still logged but is not applied.
    fragment.webView?.settings?.userAgentString = it.content
}
