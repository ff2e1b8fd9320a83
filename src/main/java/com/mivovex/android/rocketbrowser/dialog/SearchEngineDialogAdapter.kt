/*
 * Binds three kinds of row into one item layout by showing or hiding its icon, title and name
 * views: search engines, named choices and a header. Selection for the first two kinds comes from
 * each item's selected flag. A header row is highlighted by comparing its position with
 * selectedPosition.
 */
package com.mivovex.android.rocketbrowser.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.adhelper.h3_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R
import helpers.SearchEngineHeader
import helpers.engineIcons
import j.n_2
import model.SearchEngine
import model.SelectedItem
import s.f

class SearchEngineDialogAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_engine) {

    /**
     * Read only for header rows; the default 0 highlights a header that sits at the first
     * position.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bg = holder.getViewOrNull<View>(R.id.bg)
        val icon = holder.getViewOrNull<ImageView>(R.id.icon)
        val title = holder.getViewOrNull<TextView>(R.id.title)
        val name = holder.getViewOrNull<TextView>(R.id.name)

        when (item) {
            is SearchEngine -> {
                // Each row kind shows its own views and hides the others, so a recycled holder
                // keeps none of an earlier row's.
                icon?.isVisible = true
                title?.isVisible = true
                name?.isVisible = false
                bg?.isSelected = item.selected

                icon?.apply {
                    // Looks up the engine's icon by id, passing R.drawable.icon_search as the
                    // default.
                    val icon = engineIcons.get(item.id, R.drawable.icon_search)
                    val loader = h3_2.y(context)
                    val requestBuilder = f(context)
                    requestBuilder.c_3 = icon
                    requestBuilder.b(this)
                    (loader as n_2).b(requestBuilder.a())
                }

                title?.text = item.name
            }

            is SelectedItem -> {
                icon?.isVisible = false
                title?.isVisible = false
                name?.isVisible = true
                bg?.isSelected = item.selected

                name?.text = item.name
                name?.isSelected = item.selected
            }

            is SearchEngineHeader -> {
                icon?.isVisible = false
                title?.isVisible = true
                name?.isVisible = false
                // Compared only when the row is bound, so changing selectedPosition does not
                // affect a header until that row is bound again.
                bg?.isSelected = selectedPosition == holder.layoutPosition

                // The header's title view is shown but left empty.
                title?.text = null
            }

            else -> {}
        }
    }
}
