/*
 * Lists recommended searches as ListAdapter rows that reuse the search-history item layout. Each
 * row shows the HotSearch title, and a tap runs SearchItemClickAction with that item and the
 * callback. Diffing matches rows by id and redraws a row when equals reports a change.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import util.ViewUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.RecommendCallback
import com.mivovex.android.rocketbrowser.databinding.ItemSearchHistoryBinding
import model.HotSearch

class SearchRecommendAdapter(
    adapterCallback: RecommendCallback
) : ListAdapter<HotSearch, RecyclerView.ViewHolder>(diffCallback) {

    private val adapterCallback: RecommendCallback = adapterCallback

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemSearchHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SearchRecommendItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchRecommendItemViewHolder
        val item = getItem(position)

        val binding = viewHolder.binding
        binding.tvTitle.text = item.title
        // The item is captured at bind time. After submitList changes a row's contents, the click
        // uses the new item once areContentsTheSame triggers that row's rebind.
        ViewUtils.onClick(binding.root, SearchItemClickAction(item, adapterCallback))
    }

    class SearchRecommendItemViewHolder(
        val binding: ItemSearchHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<HotSearch>() {
            override fun areItemsTheSame(
                oldItem: HotSearch,
                newItem: HotSearch
            ): Boolean {
                // Matching by id means a new title on an existing id updates that row in place
                // rather than removing it and inserting a new one.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: HotSearch,
                newItem: HotSearch
            ): Boolean {
                // Uses HotSearch.equals, so whatever that compares decides when a matched row is
                // rebound.
                return oldItem == newItem
            }
        }
    }
}
