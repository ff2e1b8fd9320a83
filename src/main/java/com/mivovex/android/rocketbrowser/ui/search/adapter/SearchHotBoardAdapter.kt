/*
 * Binds hot-board rows through BaseQuickAdapter using the item_search_hot_board layout. The
 * no-argument constructor starts the adapter with null data.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R

class SearchHotBoardAdapter(list: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(
        layoutResId = R.layout.item_search_hot_board,
        data = list
) {

    constructor() : this(null)

    init {
        g = com.mivovex.android.rocketbrowser.ui.explorer.FolderPickResultCallback(this, 12)
    }

    /**
     * Each bind resets the row: the title is cleared, deselected and set to the default typeface,
     * and the indicator is hidden.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        holder.apply {
            setText(R.id.tv_title, null)
            setVisible(R.id.iv_indicator, false)

            val textView = getView<TextView>(R.id.tv_title)
            textView.isSelected = false
            textView.typeface = Typeface.DEFAULT
        }
    }
}
