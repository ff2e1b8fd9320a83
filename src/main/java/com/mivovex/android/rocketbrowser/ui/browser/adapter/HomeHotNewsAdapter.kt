package com.mivovex.android.rocketbrowser.ui.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import model.HotSearch

/** The home page's hot news list: rank, title and tip of each of the server's hot-news rows. */
class HomeHotNewsAdapter : BaseQuickAdapter<HotSearch, BaseViewHolder>(R.layout.item_home_hot_news) {
    override fun convert(holder: BaseViewHolder, item: HotSearch) {
        // Passed as text: an Int passed to setText would be taken as a string resource id.
        holder.setText(R.id.tv_hot_news_rank, item.order.toString())
        holder.setText(R.id.tv_hot_news_title, item.title)
        holder.setText(R.id.tv_hot_news_tip, item.tip)
    }
}
