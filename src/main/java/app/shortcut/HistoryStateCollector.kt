/*
 * Collects the view model's history shortcut flow and, for every emitted list, submits it to the
 * adapter through a new HistoryListSubmitter.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.HistoryShortCutFragment

class HistoryStateCollector(private val fragment: HistoryShortCutFragment) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value
        viewModel.historyShortCuts.collect { items ->
            HistoryListSubmitter(fragment).invoke(items)
        }
    }
}
