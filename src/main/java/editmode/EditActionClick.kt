/*
 * One handler per edit-bar button; invoke dispatches on kind to the activity's view model, to the
 * folder browser, to a confirmation dialog or to a bottom sheet anchored on the more button.
 */
package editmode

import util.ToastUtils
import android.content.Intent
import android.view.View
import app.explorer.ItemClickHandler
import app.explorer.PopupMenuAdapter
import app.popup.BottomSheetBuilder
import app.widget.PopupListView
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.explorer.BaseExplorerEditableActivity
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity
import kotlin.jvm.internal.Ref
import theme.ThemeUtils

/**
 * The edit bars' buttons of an editable file list, by [kind]: 0 leaves edit mode; 1 copy and
 * 2 move pick the target folder in the folder browser; 3 sends; 4 deletes after a confirmation;
 * 5 opens the menu (rename, details).
 */
class EditActionClick(private val activity: BaseExplorerEditableActivity<*>, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.exitEditMode()
            1, 2 -> {
                // Leaving edit mode keeps the selection for the copy or move.
                viewModel.exitEditMode()
                // The folder browser is launched through the activity's launcher, with the kind (1
                // or 2) passed as ChooseMode.
                activity.activityLauncher.launch(Intent(activity, StorageExplorerActivity::class.java).putExtra("ChooseMode", kind))
            }
            3 -> viewModel.shareSelected(activity)
            4 -> MessageConfirmDialog(activity) {
                // runEditAction gets two callbacks: one toasts success or failure from its
                // boolean, the other reloads the activity's list.
                viewModel.runEditAction(activity, { ToastUtils.show(activity, if (it) "删除成功" else "删除失败") }, { activity.loadData() })
            }.apply {
                confirmText = "删除文件"
                title = "确认删除这些文件吗？删除之后无法恢复。"
                showMessage()
            }
            else -> {
                // Sizes are dp converted to pixels: at density 3 the list gets 300 * 3 = 900 px,
                // the sheet 160 * 3 = 480 px and the corners 24 px.
                val density = activity.resources.displayMetrics.density
                // The Ref gives the item click handler, built before the sheet exists, a holder
                // that is filled once the sheet is built below.
                val menu = Ref.ObjectRef<BottomSheetBuilder?>()
                val list = PopupListView(activity, (300 * density).toInt()).apply {
                    adapter = PopupMenuAdapter(activity)
                    onItemClickListener = ItemClickHandler(0, menu, activity)
                    divider = null
                }
                menu.element = BottomSheetBuilder(activity, (160 * density).toInt()).apply {
                    contentView = list
                    setAnimStyle(3)
                    dimAmount = 0.3f
                    cornerRadius = (8 * density).toInt()
                    setBackgroundColor(ThemeUtils.dialogBackground(activity))
                    backgroundColorAttr = R.attr.app_skin_common_dialog_bg_color
                    show(activity.bottomBinding.moreButton)
                }
            }
        }
    }
}
