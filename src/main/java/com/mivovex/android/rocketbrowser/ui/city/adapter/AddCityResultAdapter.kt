/*
 * Binds search results that mix city rows (type 0, showing city and province) with ad rows (type
 * 1), which pass their container view to AdManager.
 */
package com.mivovex.android.rocketbrowser.ui.city.adapter

import android.app.Activity
import android.view.ViewGroup
import ad.manager.AdManager
import city.CityItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R

class AddCityResultAdapter : BaseMultiItemQuickAdapter<CityItem, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_add_city_result_content)
        addItemType(1, R.layout.item_ad_city)
    }

    override fun convert(holder: BaseViewHolder, item: CityItem) {
        when (item.type) {
            // city row
            0 -> {
                holder.setText(R.id.tv_city, item.city)
                holder.setText(R.id.tv_province, item.province)
            }

            // ad row
            1 -> {
                // This runs on every bind, so the ad is requested again each time the row is
                // rebound. The adapter's context must be an Activity, or the cast throws.
                AdManager.show(context as Activity?, holder.getView<ViewGroup>(R.id.view_ad), null, 28)
            }
        }
    }

}
