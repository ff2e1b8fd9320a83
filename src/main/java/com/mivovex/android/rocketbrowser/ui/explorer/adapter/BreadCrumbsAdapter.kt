/*
 * Shows path segments as a run of text crumbs, each drawn from its item's toString. Items are
 * untyped, and a tap passes the crumb and its current adapter position to onClick, whose return
 * value is ignored.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.adapter

import util.ViewUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.csxx.cbrowser.R

/** The folder browser's path, one crumb per level; a tap hands [onClick] the crumb and its position. */
class BreadCrumbsAdapter(private val onClick: (Any?, Any?) -> Any?) : ListAdapter<Any, BreadCrumbsAdapter.Holder>(DIFF) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bread_crumb, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Only the first crumb has no separator, so ["Storage", "DCIM"] renders as "Storage"
         * followed by " > DCIM".
         */
        holder.text.text = if (position == 0) "${getItem(position)}" else " > ${getItem(position)}"
        /**
         * The position is read at tap time, not captured at bind, so a crumb that has moved since
         * binding reports where it is now.
         */
        ViewUtils.onClick(holder.text) { onClick(getItem(holder.bindingAdapterPosition), holder.bindingAdapterPosition) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Crumbs have no id, so identity is plain equality, and a crumb whose text changes is
            // treated as one removal plus one insertion.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
