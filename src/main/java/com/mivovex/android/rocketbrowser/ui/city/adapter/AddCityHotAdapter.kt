/*
 * Fills a single-layout list with one cell per CityItem.
 */
package com.mivovex.android.rocketbrowser.ui.city.adapter

import city.CityItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R

class AddCityHotAdapter : BaseQuickAdapter<CityItem, BaseViewHolder>(R.layout.item_add_city_hot) {
    override fun convert(holder: BaseViewHolder, item: CityItem) {
        // Province and type are ignored, so every CityItem renders the same cell with only its
        // city name.
        holder.setText(R.id.tv_city, item.city)
    }
}
