/*
 * Collects the view model's browserState until the calling coroutine is cancelled. Each emitted
 * flag goes to the activity's edit-mode hook, then shows or hides both edit action bars together.
 */
package app.explorer

import util.ViewUtils
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import kotlinx.coroutines.flow.collect

class EditBarStateCollector(private val activity: BaseExplorerEditableActivity<*>) {
    suspend operator fun invoke() = activity.viewModel.browserState.collect { editable ->
        activity.onEditModeChanged(editable)
        ViewUtils.setVisible(activity.bottomBinding.editActionBarBottom, editable)
        ViewUtils.setVisible(activity.topBinding.editActionBarTop, editable)
    }
}
