package tasks

import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Stores the image loading mode: 0 all images, 1 no network images, 2 no images. */
class CloseTabTask(private val viewModel: BrowserViewModel, private val mode: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * This throws ClassCastException unless the view model's settings manager is a
     * BrowserSettingsStore. The scope argument is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.getSettingsManager() as BrowserSettingsStore).setImageMode(mode)
    }
}
