/*
 * Binds a grouped city list in which each CityItem of type 0 fills a city row with its city and
 * province, and each of type 2 fills a header with its content.
 */
package com.mivovex.android.rocketbrowser.ui.city.adapter

import city.CityItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R

class AddCityAdapter : BaseMultiItemQuickAdapter<CityItem, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_add_city_content)
        addItemType(2, R.layout.item_add_city_group)
    }

    override fun convert(holder: BaseViewHolder, item: CityItem) {
        when (item.type) {
            // city row
            0 -> {
                holder.setText(R.id.tv_city, item.city)
                holder.setText(R.id.tv_province, item.province)
                // Hides the divider only on the last item. For example, with 8 items the divider
                // is hidden on the row at position 7.
                holder.setGone(R.id.line, holder.layoutPosition == data.size - 1)
            }

            // group header
            2 -> {
                holder.setText(R.id.tv_content, item.content)
            }
        }
    }

}
