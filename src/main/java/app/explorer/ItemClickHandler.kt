/*
 * Handles taps in the selection popup menu. It dismisses the sheet held in the shared Ref, leaves
 * edit mode, and then renames or shows details for the selected item. Kind 0 casts the activity to
 * BaseExplorerEditableActivity and passes 0 to RenameCallback. Any other kind casts it to
 * StorageExplorerActivity and passes 1. Both actions run only when exactly one item is selected.
 */
package app.explorer

import android.view.View
import android.widget.AdapterView
import app.popup.BottomSheetBuilder
import com.mivovex.android.rocketbrowser.dialog.FileItemDetailBottomSheet
import com.mivovex.android.rocketbrowser.dialog.SingleEditDialog
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import kotlin.jvm.internal.Ref

class ItemClickHandler(
    private val kind: Int,
    private val dialogRef: Ref.ObjectRef<BottomSheetBuilder?>,
    private val activity: BaseActivity
) : AdapterView.OnItemClickListener {
    // Menu position 0 renames the single selected item, position 1 shows its details.
    override fun onItemClick(parent: AdapterView<*>, itemView: View, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with an activity that is
                // not a BaseExplorerEditableActivity.
                val host = activity as BaseExplorerEditableActivity<*>
                // If a tap arrives before the sheet is assigned, the Ref is still empty and the ?.
                // skips the dismiss.
                dialogRef.element?.dialog?.dismiss()
                host.viewModel.exitEditMode()
                when (position) {
                    // With zero or several selected items nothing happens. The rename dialog is
                    // prefilled with the item's displayName.
                    0 -> if (host.viewModel.selected.size == 1) host.viewModel.selected.firstOrNull()?.let { item ->
                        SingleEditDialog(host, RenameCallback(item, host, 0)).apply {
                            title = "重命名"
                            content = item.displayName
                        }.show()
                    }

                    1 -> if (host.viewModel.selected.size == 1) host.viewModel.selected.firstOrNull()?.let { item ->
                        FileItemDetailBottomSheet(host, item).show()
                    }
                }
            }

            else -> {
                val host = activity as StorageExplorerActivity
                dialogRef.element?.dialog?.dismiss()
                host.viewModel.exitEditMode()
                when (position) {
                    0 -> if (host.viewModel.selected.size == 1) host.viewModel.selected.firstOrNull()?.let { item ->
                        SingleEditDialog(host, RenameCallback(item, host, 1)).apply {
                            title = "重命名"
                            content = item.displayName
                        }.show()
                    }

                    1 -> if (host.viewModel.selected.size == 1) host.viewModel.selected.firstOrNull()?.let { item ->
                        FileItemDetailBottomSheet(host, item).show()
                    }
                }
            }
        }
    }
}
