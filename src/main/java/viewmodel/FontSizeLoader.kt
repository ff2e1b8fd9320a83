package viewmodel

import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads the stored font size in percent (the Mine page's font sheet opens at it). */
class FontSizeLoader(
    private val viewModel: BrowserViewModel,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    /**
     * Returns the first value the flow emits, then stops collecting; a settings manager of another
     * type throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        (viewModel.getSettingsManager() as BrowserSettingsStore).observeReaderSettings().first()
}
