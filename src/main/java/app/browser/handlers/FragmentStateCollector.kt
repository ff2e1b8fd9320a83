/*
 * Collects the view model's tabs flow, cast to Flow<Int> with no runtime check of its elements,
 * and passes each value to ImageModeCollector until cancelled.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.CoroutineScope

class FragmentStateCollector(
    private val fragment: BrowserFragment

) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (fragment.browserViewModel.tabs as kotlinx.coroutines.flow.Flow<Int>).collect(ImageModeCollector(fragment))
    }
}
