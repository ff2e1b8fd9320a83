/*
 * Collects selectedFlow, updating the top count text and delete label, then replaces the contents
 * of the adapter's selectedItems with the emitted selection.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import kotlinx.coroutines.flow.collect

class StorageSelectionCollector(private val activity: StorageExplorerActivity) {
    suspend operator fun invoke() = activity.viewModel.selectedFlow.collect { selected ->
        activity.topBinding.selectedCountText.text = "已选择${selected.size}项"
        activity.bottomBinding.deleteText.text = "删除(${selected.size})"
        activity.adapter.selectedItems.apply {
            // Clearing before refilling makes deselected items drop out.
            clear()
            addAll(selected)
        }
    }
}
