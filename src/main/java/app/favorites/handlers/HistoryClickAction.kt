/*
 * Handles a click on a history-screen button, choosing the branch by the action code fixed at
 * construction. Code 0 empties the search box, 1 starts ClearHistoryAction and then refreshes, and
 * 2 and 3 only refresh. Any other value opens a confirm dialog whose callback deletes the current
 * selection.
 */
package app.favorites.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.favorites.ClearHistoryAction
import app.favorites.DeleteHistoryAction
import com.mivovex.android.rocketbrowser.dialog.MessageConfirmDialog
import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment
import kotlinx.coroutines.launch

/**
 * 浏览记录列表按钮点击动作，按 action 区分：
 * - 0：清空搜索框文字
 * - 1：在 ViewModel 作用域执行 ClearHistoryAction，然后退出编辑模式
 * - 2、3：退出编辑模式
 * - 其它：弹出确认框，确认后删除当前选中的浏览记录
 */
class HistoryClickAction(
    private val fragment: HistoryFragment,
    private val action: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (action) {
            0 -> fragment.binding.etSearch.text?.clear()
            1 -> {
                fragment.viewModel.viewModelScope.launch {
                    ClearHistoryAction(fragment.viewModel)
                }
                // This is called as soon as launch returns, not after ClearHistoryAction finishes.
                fragment.viewModel.refresh()
            }
            2, 3 -> fragment.viewModel.refresh()
            else -> {
                val context = fragment.requireContext()
                val dialog = MessageConfirmDialog(context) {
                    // Because this is read inside the dialog's callback, the selection is taken
                    // when the callback runs, not when the dialog is built.
                    val rebuild = fragment.viewModel.currentSelection()
                    fragment.viewModel.viewModelScope.launch {
                        DeleteHistoryAction(fragment.viewModel, rebuild)
                    }
                }
                dialog.title = "清空浏览记录"
                dialog.confirmText = "是否清楚全部浏览记录，清除后无法恢复"
                dialog.showMessage()
            }
        }
    }
}
