/*
 * Collects the view model's shortcut state flow and passes each emitted result to a new
 * ItemLinkResultHandler, suspending while the flow emits.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.ItemLinkShortCutFragment

class ItemLinkStateCollector(private val fragment: ItemLinkShortCutFragment) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value
        viewModel.shortCutState.collect { result ->
            ItemLinkResultHandler(fragment).invoke(result)
        }
    }
}
