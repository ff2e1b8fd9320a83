/*
 * List adapter that shows each item's name and checks only the row whose layout position equals
 * selectedPosition.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import model.SelectedItem

class UaSetCenterAdapter : BaseQuickAdapter<SelectedItem, BaseViewHolder>(R.layout.item_us_set_center) {
    /**
     * Changing this plain field redraws nothing until the adapter is notified; 0 checks the first
     * row.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: SelectedItem) {
        holder.setText(R.id.tv_title, item.name)
        holder.setVisible(R.id.iv_item_us_set_center_check, selectedPosition == holder.layoutPosition)
    }
}
