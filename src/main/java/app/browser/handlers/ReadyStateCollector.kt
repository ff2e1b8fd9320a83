/*
 * Collects the active tab id flow and hands each emitted Int to DarkModeApplier, which logs it and
 * applies it as the WebView's force-dark mode.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.CoroutineScope

class ReadyStateCollector(private val fragment: BrowserFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.browserViewModel.activeTabId.collect(DarkModeApplier(fragment))
    }
}
