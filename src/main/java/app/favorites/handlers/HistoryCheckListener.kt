/*
 * Reacts to the history list's select-all checkbox. Checking it calls the fragment's selectAll().
 * Unchecking it empties the view model's selectedIds and gives the adapter an empty selection to
 * redraw with.
 */
package app.favorites.handlers

import android.widget.CompoundButton
import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment

/**
 * 浏览记录列表全选 Checkbox 监听。
 * checked=true -> selectAll() 全选；false -> 清空 viewModel.selectedIds，并以空集合刷新适配器的选择状态。
 */
class HistoryCheckListener(private val fragment: HistoryFragment) :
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
