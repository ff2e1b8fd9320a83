/*
 * Writes the privacy-mode flag to the browser settings store, which MappedFlow kind 10 reads back.
 */
package tasks

import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Stores privacy (incognito) mode on or off. */
class SetIncognitoTask(private val viewModel: BrowserViewModel, private val incognito: Boolean) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws unless getSettingsManager returns a BrowserSettingsStore.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.getSettingsManager() as BrowserSettingsStore).setPrivacyMode(incognito)
    }
}
