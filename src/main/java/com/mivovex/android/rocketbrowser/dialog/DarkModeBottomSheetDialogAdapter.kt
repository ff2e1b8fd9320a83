/*
 * Binds mode titles for a dark-mode picker. Each row shows its title string and an icon chosen by
 * position. The icon is resolved from the current skin through a theme attribute and sent to the
 * row's ImageView in an image request on a shared client. Row 0 gets the light-mode icon, row 1
 * the dark-mode icon, and every later row the system-mode icon. The container of row 0 is marked
 * selected.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.SkinUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import imagerequest.ImageRequestBuilder
import skin.ThemeUtils
import support.SchedulerSupport

class DarkModeBottomSheetDialogAdapter protected constructor() :
    BaseQuickAdapter<String, BaseViewHolder>(0, null) {

    override fun convert(holder: BaseViewHolder, item: String) {
        var clItemDarkModeContainer: View? = null
        var ivItemDarkModeIcon: ImageView? = null
        var tvItemDarkModeTitle: TextView? = null
        clItemDarkModeContainer = holder.getViewOrNull<View>(R.id.cl_item_dark_mode_container)
        ivItemDarkModeIcon = holder.getViewOrNull<ImageView>(R.id.iv_item_dark_mode_icon)
        tvItemDarkModeTitle = holder.getViewOrNull<TextView>(R.id.tv_item_dark_mode_title)
        // isSelected is set on every bind, so a recycled row that moves away from position 0 loses
        // the mark.
        clItemDarkModeContainer?.isSelected =
            holder.bindingAdapterPosition == 0
        tvItemDarkModeTitle?.text = item
        // Positions are shifted by one, so position 0 matches case 1. For example, a third item at
        // position 2 becomes 3 and falls to else, which shows the system-mode icon.
        when (holder.bindingAdapterPosition + 1) {
            // Each branch skips the icon when the row has no such ImageView, because getViewOrNull
            // returns null in that case.
            1 -> if (ivItemDarkModeIcon != null) {
                // The drawable is resolved from the skin attribute at bind time, so after a skin
                // change a row shows the new icon only once it is rebound.
                val drawable = SkinUtils.attrDrawable(
                    context,
                    R.attr.app_skin_dark_mode_light_mode,
                    ThemeUtils.getInstance(context)
                        .getCurrentSkin()
                )
                // The request's source is the resolved drawable rather than a URL, and its target
                // is this row's ImageView.
                SchedulerSupport.getSharedHttpClient(ivItemDarkModeIcon.context).enqueue(
                    ImageRequestBuilder(ivItemDarkModeIcon.context)
                        .setDrawable(drawable)
                        .target(ivItemDarkModeIcon)
                        .build()
                )
            }

            2 -> if (ivItemDarkModeIcon != null) {
                val drawable = SkinUtils.attrDrawable(
                    context,
                    R.attr.app_skin_dark_mode_dark_mode,
                    ThemeUtils.getInstance(context)
                        .getCurrentSkin()
                )

                SchedulerSupport.getSharedHttpClient(ivItemDarkModeIcon.context).enqueue(
                    ImageRequestBuilder(ivItemDarkModeIcon.context)
                        .setDrawable(drawable)
                        .target(ivItemDarkModeIcon)
                        .build()
                )
            }

            else -> if (ivItemDarkModeIcon != null) {
                val drawable = SkinUtils.attrDrawable(
                    context,
                    R.attr.app_skin_dark_mode_system_mode,
                    ThemeUtils.getInstance(context)
                        .getCurrentSkin()
                )

                SchedulerSupport.getSharedHttpClient(ivItemDarkModeIcon.context).enqueue(
                    ImageRequestBuilder(ivItemDarkModeIcon.context)
                        .setDrawable(drawable)
                        .target(ivItemDarkModeIcon)
                        .build()
                )
            }
        }
    }

}
