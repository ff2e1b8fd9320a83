/*
 * Binds search engine rows into a layout with an icon, a title and a skinned checkbox that mirrors
 * each engine's selected flag. Items of any other type leave the holder's views as an earlier bind
 * set them.
 */
package com.mivovex.android.rocketbrowser.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.adhelper.h3_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivovex.android.rocketbrowser.views.SkinCheckBox
import com.csxx.cbrowser.R
import helpers.engineIcons
import j.n_2
import model.SearchEngine
import s.f

class SearchEngineDialogAdapterK2 :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_engine_k2) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val bg = holder.getViewOrNull<View>(R.id.bg)
        val icon = holder.getViewOrNull<ImageView>(R.id.icon)
        val title = holder.getViewOrNull<TextView>(R.id.title)
        val checkbox = holder.getViewOrNull<SkinCheckBox>(R.id.checkbox)

        when (item) {
            is SearchEngine -> {
                icon?.isVisible = true
                title?.isVisible = true
                // The checkbox is only set here, never read, so nothing in this adapter writes a
                // checkbox change back to item.selected.
                checkbox?.isChecked = item.selected

                icon?.apply {
                    // Same icon lookup as SearchEngineDialogAdapter: by engine id, with
                    // R.drawable.icon_search as the default.
                    val icon = engineIcons.get(item.id, R.drawable.icon_search)
                    val loader = h3_2.y(context)
                    val requestBuilder = f(context)
                    requestBuilder.c_3 = icon
                    requestBuilder.b(this)
                    (loader as n_2).b(requestBuilder.a())
                }

                title?.text = item.name
            }

            else -> {}
        }
    }
}
