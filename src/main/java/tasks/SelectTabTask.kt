package tasks

import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Stores the page font size in percent (80–160; other values are dropped by the store). */
class SelectTabTask(private val viewModel: BrowserViewModel, private val percent: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The percent goes through unchecked and the store decides the range, so, e.g., 200 is dropped
     * there.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.getSettingsManager() as BrowserSettingsStore).setFontSize(percent)
    }
}
