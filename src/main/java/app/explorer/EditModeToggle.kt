/*
 * Switches the explorer between edit and normal display for one visibility value.
 */
package app.explorer

import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class EditModeToggle(
    val visible: Boolean,
    val activity: StorageExplorerActivity,
) {
    fun run() {
        if (visible) {
            val adapter = activity.adapter
            // Only a real state change sends a notification, so repeated equal values do not
            // rebind every row; payload 1 asks for a partial rebind.
            if (!adapter.editMode) {
                adapter.editMode = true
                adapter.notifyItemRangeChanged(0, adapter.itemCount, 1)
            }
        } else {
            val adapter = activity.adapter
            if (adapter.editMode) {
                adapter.editMode = false
                adapter.notifyItemRangeChanged(0, adapter.itemCount, 1)
            }
        }
        // The top and bottom edit bars follow the value on every call, even when the adapter flag
        // was unchanged.
        val bottomBinding = activity.bottomBinding
        val editActionBarBottom = bottomBinding.editActionBarBottom
        util.ViewUtils.setVisible(editActionBarBottom, visible)
        val topBinding = activity.topBinding
        val editActionBarTop = topBinding.editActionBarTop
        util.ViewUtils.setVisible(editActionBarTop, visible)
    }
}
