package tasks

import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads the stored dark mode setting once: 0 day, 1 night, 2 follow the system. */
class TabCountTask(private val viewModel: BrowserViewModel) : suspend (CoroutineScope) -> Int {
    /**
     * first() suspends until the settings flow emits, then stops collecting after that one value.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        viewModel.getSettingsManager().observeDisplaySettings().first()
}
