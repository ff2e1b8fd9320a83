/*
 * Collects selectedFlow. Each emitted selection updates the top count text and the delete label
 * with its size, then reaches the activity's onSelectionChanged hook.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import kotlinx.coroutines.flow.collect

class EditableSelectionCollector(private val activity: BaseExplorerEditableActivity<*>) {
    suspend operator fun invoke() = activity.viewModel.selectedFlow.collect { selected ->
        activity.topBinding.selectedCountText.text = "已选择${selected.size}项"
        activity.bottomBinding.deleteText.text = "删除(${selected.size})"
        activity.onSelectionChanged(selected)
    }
}
