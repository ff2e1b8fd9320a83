package editmode

import app.file.FileItem
import app.ui.adapter.AdapterCallback
import app.ui.adapter.ListItem
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity

/** The rows' callback of an editable file list: a tap opens the file, a long press or a check selects it. */
class EditModeCallback(private val activity: BaseExplorerEditableActivity<*>) : AdapterCallback {
    override fun onClick(item: ListItem) {
        // Rows must be FileItem; any other ListItem throws ClassCastException.
        activity.onItemClicked(item as FileItem)
    }

    override fun onLongClick(item: ListItem) {
        activity.viewModel.select(item as FileItem)
    }

    override fun onChecked(item: ListItem, checked: Boolean) {
        // Unchecking deselects, so the selection follows the check box.
        if (checked) activity.viewModel.select(item as FileItem) else activity.viewModel.deselect(item as FileItem)
    }
}
