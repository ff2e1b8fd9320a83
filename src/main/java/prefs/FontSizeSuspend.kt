/*
 * A suspend block that returns the first value of the view model's reader-settings flow, read once
 * rather than observed.
 */
package prefs

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads the stored font size in percent. */
class FontSizeSuspend(
    private val model: BrowserActivityViewModel,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = model.settingsStore.observeReaderSettings().first()
}
