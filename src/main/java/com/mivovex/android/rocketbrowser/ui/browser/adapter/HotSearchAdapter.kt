package com.mivovex.android.rocketbrowser.ui.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import model.HotSearch

/** The keywords of a hot-search panel, one row each. */
class HotSearchAdapter(list: MutableList<HotSearch>) :
    BaseQuickAdapter<HotSearch, BaseViewHolder>(R.layout.item_hot_search, list) {
    /**
     * The row shows the item's content, not its title.
     */
    override fun convert(holder: BaseViewHolder, item: HotSearch) {
        holder.setText(R.id.tv_title, item.content)
    }
}

/** The untitled and the mixed panels show their rows as the titled one does. */
typealias HotSearchK2Adapter = HotSearchAdapter
/**
 * The aliases share one class, so a change here shows in all three panels.
 */
typealias HotSearchV2Adapter = HotSearchAdapter
