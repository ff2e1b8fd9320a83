/*
 * For each edit-state emission, clears the selection when the state is not EditMode. It then shows
 * or hides the two action bars and sets the adapter's selectionEnabled flag to match that state.
 */
package app.favorites.handlers

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import uimodel.EditMode
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment
import com.csxx.cbrowser.R

/**
 * 收藏列表编辑状态观察。
 * 非 Normal 状态时取消全选、清空已选并调用 exitEditMode()；
 * 随后同步编辑操作条 `edit_action_bar_k2` 的可见性与适配器的 isNormal 标记。
 */
suspend fun FavoritesFragment.FavoritesStartCollector() {
    viewModel.uiState.collect { state ->
        val isNormal = state == EditMode
        val editStateChanged = !isNormal
        if (editStateChanged) {
            binding.selectAllCheckBox.isChecked = false
            viewModel.selectedIds.clear()
            exitEditMode()
        }
        util.ViewUtils.setVisible(binding.editActionBar, isNormal)
        binding.root.findViewById<ConstraintLayout>(R.id.edit_action_bar_k2)?.visibility =
            if (isNormal) View.GONE else View.VISIBLE
        // The check means rows are rebound only when the flag actually flips. Payload 1 reaches
        // onBindViewHolder in its payload list, so the adapter can tell this rebind apart from a
        // full bind.
        if (isNormal != adapter.selectionEnabled) {
            adapter.selectionEnabled = isNormal
            adapter.notifyItemRangeChanged(0, adapter.itemCount, 1)
        }
    }
}
