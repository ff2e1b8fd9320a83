package com.mivovex.android.rocketbrowser.ui.favorites.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.favorites.ItemRow
import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment
import callback.HistoryCallback
import com.mivovex.android.rocketbrowser.databinding.ItemBrowserHistoryBinding
import entity.BrowseHistory
import uimodel.HistoryViewItem

/**
 * Adapter for browse-history rows; check state lives in selectedIds, keyed by BrowseHistory.id.
 * Payload 1 re-runs bind for the edit mode, payload 2 only the check boxes.
 */
class BrowserHistoryAdapter(private val historyCallback: HistoryCallback) :
    ListAdapter<HistoryViewItem, BrowserHistoryAdapter.HistoryItemViewHolder>(diffCallback) {

    class HistoryItemViewHolder(val binding: ItemBrowserHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BrowseHistory, selectionEnabled: Boolean, historyCallback: HistoryCallback) {
            util.ViewUtils.setVisible(binding.checkbox, selectionEnabled)
            binding.checkbox.setOnCheckedChangeListener(
                if (selectionEnabled) { _, checked -> (historyCallback as HistoryFragment).onItemChecked(item, checked) } else null
            )
            util.ViewUtils.onClick(binding.root, HistoryItemClickHandler(selectionEnabled, this, historyCallback, item))
        }
    }

    var isEditMode = false

    private val selectedIds = HashSet<Int>()

    fun updateSelection(ids: Set<Int>) {
        selectedIds.clear()
        selectedIds.addAll(ids)
        notifyItemRangeChanged(0, itemCount, 2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HistoryItemViewHolder(ItemBrowserHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int) {
        val item = (getItem(position) as ItemRow).item
        holder.bind(item, isEditMode, historyCallback)
        holder.binding.checkbox.isChecked = selectedIds.contains(item.id)
        holder.binding.title.text = item.title
        holder.binding.url.text = item.url
    }

    override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = (getItem(position) as ItemRow).item
        when {
            payloads.isEmpty() -> onBindViewHolder(holder, position)
            payloads.contains(1) -> holder.bind(item, isEditMode, historyCallback)
            else -> holder.binding.checkbox.isChecked = selectedIds.contains(item.id)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<HistoryViewItem>() {
            override fun areItemsTheSame(oldItem: HistoryViewItem, newItem: HistoryViewItem) =
                (oldItem as ItemRow).item.id == (newItem as ItemRow).item.id

            override fun areContentsTheSame(oldItem: HistoryViewItem, newItem: HistoryViewItem) = oldItem == newItem
        }
    }
}
