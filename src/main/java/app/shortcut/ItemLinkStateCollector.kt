package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.ItemLinkShortCutFragment
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel

class ItemLinkStateCollector(private val fragment: ItemLinkShortCutFragment) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value as ShortCutViewModel
        // Every shortCutState result goes to a new ItemLinkResultHandler for this fragment.
        viewModel.shortCutState.collect { result ->
            ItemLinkResultHandler(fragment).invoke(result)
        }
    }
}
