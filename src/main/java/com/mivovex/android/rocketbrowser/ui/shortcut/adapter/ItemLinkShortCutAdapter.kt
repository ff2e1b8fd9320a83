package com.mivovex.android.rocketbrowser.ui.shortcut.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import entity.ShortCutItem

/** The links of one category page; [listener] is the page that owns it. */
class ItemLinkShortCutAdapter(val listener: Any) : BaseQuickAdapter<ShortCutItem, BaseViewHolder>(R.layout.item_link_short_cut) {
    override fun convert(holder: BaseViewHolder, item: ShortCutItem) {
        // Uses the catalogue's row binding, so rows here look the same as its rows.
        NewLinkShortCutAdapter.bindLink(holder, item.name, item.link, item.icon, item.added)
    }
}
