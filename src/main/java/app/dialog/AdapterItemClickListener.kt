/*
 * Handles list item clicks from several dialogs, using mode to decide how to read the three
 * untyped constructor values. In modes 0 and 1 the handler is a callback and the source is a list.
 * The tapped item goes to the callback, or null if the position is outside the list, and then the
 * container closes the dialog. Any other mode reads a SearchEngine from the adapter, dismisses the
 * dialog first and then confirms. Each cast throws ClassCastException if the values do not match
 * the mode.
 */
package app.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivovex.android.rocketbrowser.dialog.CustomDialog
import com.mivovex.android.rocketbrowser.dialog.SearchEngineDialogAdapterK2
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.AddShortCutCallback
import com.mivovex.android.rocketbrowser.ui.shortcut.adapter.NewLinkShortCutAdapter
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import entity.SearchEngine
import entity.ShortCutItem

/**
 * 列表点击监听，通过 [mode] 区分不同弹窗中的列表点击处理。
 *
 * @property handler 回调函数，或子项点击时的 NewLinkItemAdapter
 * @property source 数据列表、搜索引擎适配器，或子项点击时的 NewLinkShortCutAdapter
 * @property container 弹窗、弹窗构建器，或子项点击时的 ViewHolder
 */
class AdapterItemClickListener(
    val mode: Int,
    val handler: Any,
    val source: Any,
    val container: Any
) : OnItemClickListener, OnItemChildClickListener {

    /**
     * Child clicks ignore mode and act only on the add view. The item comes from the held item
     * adapter, not from the adapter argument, and an out-of-range position throws instead of
     * giving null.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemAdapter = handler as NewLinkShortCutAdapter.NewLinkItemAdapter
        val shortCutAdapter = source as NewLinkShortCutAdapter
        val holder = container as BaseViewHolder
        val item = itemAdapter.data[position] as ShortCutItem
        if (view.id == R.id.add) {
            val callback = AddShortCutCallback(item, itemAdapter, position, shortCutAdapter, holder)
            shortCutAdapter.onAddClick.invoke(item, callback)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            0 -> {
                val onItemClick = handler as (Any?) -> Unit
                val items = source as List<*>
                val dialog = container as QMUIBaseDialog
                onItemClick.invoke(items.getOrNull(position))
                dialog.dismiss()
            }

            1 -> {
                val onItemClick = handler as (Any?) -> Unit
                val searchEngines = source as List<*>
                val builder = container as m8.g
                onItemClick.invoke(searchEngines.getOrNull(position))
                builder.a.dismiss()
            }

            else -> {
                val searchEngineDialogAdapter = source as SearchEngineDialogAdapterK2
                val dialog = container as CustomDialog
                val onConfirm = handler as (SearchEngine) -> Unit
                val searchEngine = searchEngineDialogAdapter.data[position] as SearchEngine
                dialog.dismiss()
                onConfirm.invoke(searchEngine)
            }
        }
    }
}
