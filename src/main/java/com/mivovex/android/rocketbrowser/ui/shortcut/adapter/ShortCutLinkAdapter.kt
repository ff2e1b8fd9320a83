/*
 * Shows the visited pages or favorites rows as a ListAdapter. Each row is bound with the shared
 * link row layout through NewLinkShortCutAdapter.bindLink, with no icon, and its add view calls
 * onAdd only while the row is not marked added. The diff callback matches rows by type and item
 * id, so a resubmitted list updates rows in place.
 */
package com.mivovex.android.rocketbrowser.ui.shortcut.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.shortcut.FavoriteShortCut
import app.shortcut.HistoryShortCut
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csxx.cbrowser.R

/**
 * Visited pages (HistoryShortCut) or favorites (FavoriteShortCut) of the shortcut manager; "添加"
 * on a row not yet on the home page calls [onAdd] with the row.
 */
class ShortCutLinkAdapter(private val onAdd: (Any) -> Unit) : ListAdapter<Any?, BaseViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_link_short_cut, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val row = getItem(position)
        // Any row that is not a HistoryShortCut is cast to FavoriteShortCut, so a list may only
        // hold these two types. A null row fails the cast.
        val added = when (row) {
            is HistoryShortCut -> row.added.also { NewLinkShortCutAdapter.bindLink(holder, row.item.title, row.item.url, null, it) }
            else -> (row as FavoriteShortCut).added.also { NewLinkShortCutAdapter.bindLink(holder, row.item.title, row.item.url, null, it) }
        }
        // The listener is replaced on each bind and keeps the added value of that bind. After an
        // add, the row stays tappable until a new list rebinds it with its new mark.
        holder.getView<android.view.View>(R.id.add).setOnClickListener { if (!added) onAdd(row!!) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Any?>() {
            // A history row and a favorite row never match, even with equal ids. Within one type,
            // the item id decides identity.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = when (oldItem) {
                is HistoryShortCut -> newItem is HistoryShortCut && oldItem.item.id == newItem.item.id
                else -> newItem is FavoriteShortCut && (oldItem as FavoriteShortCut).item.id == newItem.item.id
            }

            // Uses the rows' equals. When it reports a change, the row is bound again, which
            // refreshes its add state.
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
