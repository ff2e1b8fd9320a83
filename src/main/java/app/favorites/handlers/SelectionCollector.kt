package app.favorites.handlers

import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's selection flow and triggers a selectButton click
 * when a positive count is emitted.
 */
class SelectionCollector(
    private val fragment: HistoryFragment
) {
    /**
     * Emissions of zero or less are ignored, and repeated positive counts click again each time.
     */
    suspend fun collect() = fragment.viewModel.countState.collectLatest { selectionCount ->
        if (selectionCount > 0) {
            // Goes through the button's click listener, so its handler decides what a selection
            // does.
            fragment.binding.selectButton.performClick()
        }
    }
}
