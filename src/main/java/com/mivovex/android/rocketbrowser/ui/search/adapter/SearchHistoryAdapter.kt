/*
 * Lists search-history keywords as rows kept in sync by ListAdapter diffing. Tapping a row runs
 * SearchKeywordAction, and its close button runs DeleteHistoryItemAction. selectionMode decides
 * whether close buttons show. The owning section sets it and then sends payload 1 to every row, so
 * only close-button visibility is redrawn instead of a full rebind.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import util.ViewUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.HistoryCallback
import callback.HistoryLongClickListener
import callback.SearchAdapterCallback
import com.mivovex.android.rocketbrowser.databinding.ItemSearchHistoryBinding
import model.SearchHistory

class SearchHistoryAdapter(
    callback: SearchAdapterCallback
) : ListAdapter<SearchHistory, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Stored as HistoryCallback, so the SearchAdapterCallback passed in must be a HistoryCallback
     * subtype for this assignment to compile.
     */
    private val callback: HistoryCallback = callback
    /**
     * Changing this field alone redraws nothing; rows pick it up only on a full bind or an
     * EDIT_MODE payload.
     */
    var selectionMode = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemSearchHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchHistoryViewHolder
        val item = getItem(position)
        val selectionMode = selectionMode
        val callback = callback
        val binding = viewHolder.binding
        binding.tvTitle.text = item.keyword
        binding.btnClose.apply {
            // The delete action gets the holder as well as the item, and the button is shown only
            // while selection mode is on.
            ViewUtils.onClick(this, DeleteHistoryItemAction(viewHolder, callback, item))
            ViewUtils.setVisible(this, selectionMode)
        }
        binding.root.apply {
            setOnLongClickListener(HistoryLongClickListener())
            ViewUtils.onClick(this, SearchKeywordAction(callback, item))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as SearchHistoryViewHolder
        // An empty payload list means a full rebind, which the base implementation forwards to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
            return
        }

        // Any payload other than EDIT_MODE falls back to the base method, which does a full bind.
        // A batch holding several such payloads therefore binds once per payload.
        for (payload in payloads) {
            when (payload) {
                // Only the close button visibility needs refreshing
                EDIT_MODE -> {
                    val selectionMode = selectionMode
                    val binding = viewHolder.binding
                    ViewUtils.setVisible(binding.btnClose, selectionMode)
                }

                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    class SearchHistoryViewHolder(
        val binding: ItemSearchHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Must keep the same value as EDIT_MODE in SearchHistorySectionAdapter, which sends it as
         * the payload. The two constants are declared separately, so changing only one turns the
         * cheap refresh into full rebinds.
         */
        private const val EDIT_MODE = 1
        private val diffCallback = object : DiffUtil.ItemCallback<SearchHistory>() {
            override fun areItemsTheSame(
                oldItem: SearchHistory,
                newItem: SearchHistory
            ): Boolean {
                // Rows are identified by keyword. An entry whose other fields change keeps its row
                // and is updated in place rather than removed and reinserted.
                return oldItem.keyword == newItem.keyword
            }

            override fun areContentsTheSame(
                oldItem: SearchHistory,
                newItem: SearchHistory
            ): Boolean {
                // Uses SearchHistory.equals, so whatever that compares decides when a row is
                // redrawn.
                return oldItem == newItem
            }
        }
    }
}
