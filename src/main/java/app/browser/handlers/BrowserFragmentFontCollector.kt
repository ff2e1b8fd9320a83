/*
 * Collects the browser view model's showBookmarksBar flow and passes every emitted value, with the
 * fragment, to TextZoomObserver.onFontSizeChanged.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.CoroutineScope

class BrowserFragmentFontCollector(private val fragment: BrowserFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.browserViewModel.showBookmarksBar.collect { TextZoomObserver.onFontSizeChanged(fragment, it) }
    }
}
