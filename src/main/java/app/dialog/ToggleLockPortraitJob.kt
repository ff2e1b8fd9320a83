/*
 * A suspend block, run in a coroutine scope, that writes the menu's portrait-lock choice through
 * the view model's settings manager.
 */
package app.dialog

import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Stores the menu's lock-portrait toggle ([checked]) in the browser settings. */
class ToggleLockPortraitJob(
    private val model: BrowserViewModel,
    private val checked: Boolean,
    private val completion: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * A settings manager that is not a BrowserSettingsStore throws ClassCastException before
     * anything is written.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (model.getSettingsManager() as BrowserSettingsStore).setLockPortrait(checked)
    }
}
