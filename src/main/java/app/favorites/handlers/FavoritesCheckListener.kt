/*
 * Reacts to the favorites list's select-all checkbox. Checking it calls the fragment's
 * selectAll(). Unchecking it empties the view model's selectedIds and hands the adapter an empty
 * selection.
 */
package app.favorites.handlers

import android.widget.CompoundButton
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment

/**
 * 收藏列表全选 Checkbox 监听。
 * 选中时全选；取消时清空已选集合，并以空集合刷新适配器的选择状态。
 */
class FavoritesCheckListener(private val fragment: FavoritesFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            fragment.selectAll()
        } else {
            fragment.viewModel.selectedIds.clear()
            fragment.adapter.updateSelection(emptySet())
        }
    }
}
