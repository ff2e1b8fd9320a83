/*
 * A suspend block that returns the first value of the settings DataStore as MappedFlow maps it
 * with kind 8, taken once rather than observed.
 */
package prefs

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import store.MappedFlow

/** Reads the stored no-image mode (0 loads images). */
class ImageModeSuspend(
    private val model: BrowserActivityViewModel,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = MappedFlow(model.settingsStore.dataStore.data, 8).first()
}
