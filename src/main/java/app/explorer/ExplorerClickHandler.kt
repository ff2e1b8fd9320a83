/*
 * Runs one action chosen by the kind fixed at construction, so one class serves both as a Boolean
 * result callback and as a click listener for the storage explorer. Result kinds show a success or
 * failure toast. Click kinds ignore the argument and drive the activity and its view model:
 * leaving edit mode, opening the folder chooser, confirming deletes, showing a popup menu,
 * finishing, clearing listed items or cancelling a move.
 */
package app.explorer

import util.ViewUtils
import util.ToastUtils
import android.app.Activity
import app.popup.BottomSheetBuilder
import theme.ThemeUtils
import app.widget.PopupListView
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import com.csxx.cbrowser.R
import kotlin.jvm.internal.Ref

// kind 0 and 1 report copy/move results, 2..10 handle clicks, anything else reports a delete result.
class ExplorerClickHandler(
    private val activity: StorageExplorerActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(argument: Any?) {
        when (kind) {
            0, 1 -> {
                // The cast throws if kind 0, kind 1 or the else branch receives a null or
                // non-Boolean argument.
                val success = argument as Boolean
                if (kind == 0) {
                    if (success) ToastUtils.show(activity, R.string.text_copy_success) else ToastUtils.show(activity, R.string.text_copy_failed)
                } else if (success) ToastUtils.show(activity, R.string.text_move_success) else ToastUtils.show(activity, R.string.text_move_failed)
            }
            2 -> activity.viewModel.exitEditMode()
            // Edit mode is left before the chooser opens. chooseFolder mode 1 becomes a copy and
            // mode 2 a move in FolderChooseClickHandler.
            3 -> {
                activity.viewModel.exitEditMode()
                activity.chooseFolder(1, true)
            }
            4 -> {
                activity.viewModel.exitEditMode()
                activity.chooseFolder(2, true)
            }
            5 -> activity.viewModel.performAction(activity)
            // Deletion only runs from the dialog's confirm callback, so dismissing the dialog
            // leaves files untouched.
            6 -> MessageConfirmDialog(activity) { ExplorerActionLambda(activity, 6)() }.apply {
                confirmText = "删除文件"
                title = "确认删除这些文件吗？删除之后无法恢复。"
                showMessage()
            }
            7 -> {
                val adapter = PopupMenuAdapter(activity)
                // The Ref lets the item listener built on the next line dismiss the sheet, even
                // though the sheet is only assigned after the list exists.
                val menuDialog = Ref.ObjectRef<BottomSheetBuilder?>()
                val popupListener = ItemClickHandler(1, menuDialog, activity)
                // dp values are scaled by density. At 2.0, 160 gives a 320 px sheet and 300 gives
                // a 600 px list.
                val popupScreenWidth = (160 * activity.resources.displayMetrics.density).toInt()
                val popupContentWidth = (300 * activity.resources.displayMetrics.density).toInt()
                val popupList = PopupListView(activity, popupContentWidth).apply {
                    setAdapter(adapter)
                    setVerticalScrollBarEnabled(false)
                    onItemClickListener = popupListener
                    setDivider(null)
                }
                menuDialog.element = BottomSheetBuilder(activity, popupScreenWidth).apply {
                    contentView = popupList
                    setAnimStyle(3)
                    setCancelable(false)
                    setOffset(0)
                    enableResetScrollPosition(true)
                    setBackgroundColor(ThemeUtils.dialogBackground(activity))
                    val radius = (8 * activity.resources.displayMetrics.density).toInt()
                    dimAmount = 0.3f
                    cornerRadius = radius
                    val padding = (16 * activity.resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                    setElevation(0)
                    backgroundColorAttr = R.attr.app_skin_common_dialog_bg_color
                    show(activity.bottomBinding.moreButton)
                }
            }
            8 -> activity.finish()
            9 -> {
                val state = activity.storageViewModel.itemsState
                // Retries until compareAndSet swaps in an empty list, so an update made between
                // the read and the write is also discarded.
                do {
                    val current = state.value
                } while (!state.compareAndSet(current, emptyList()))
            }
            10 -> {
                // A request code other than -1 is treated as a launch for a result, which is
                // answered with RESULT_CANCELED. Otherwise only the move bar is hidden.
                if (activity.getRequestCode() != -1) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    ViewUtils.hide(activity.binding.moveActionContainer)
                }
            }
            else -> confirmDelete(argument as Boolean)
        }
    }

    private fun confirmDelete(success: Boolean) {
        if (success) {
            ToastUtils.show(activity, "删除成功")
        } else {
            ToastUtils.show(activity, "删除失败")
        }
    }
}
