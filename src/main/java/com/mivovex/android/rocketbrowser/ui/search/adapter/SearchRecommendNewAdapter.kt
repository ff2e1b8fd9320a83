/*
 * ListAdapter for hot-search rows that diffs each submitted list with DiffUtil and inflates
 * item_search_hot_recommend for every row.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.databinding.ItemSearchHotRecommendBinding
import com.csxx.cbrowser.R
import model.HotSearch

class SearchRecommendNewAdapter protected constructor() :
    ListAdapter<HotSearch, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<HotSearch>() {
            /**
             * Rows count as the same entry when their ids match, so an entry whose other fields
             * change becomes an update, not a remove plus insert.
             */
            override fun areItemsTheSame(oldItem: HotSearch, newItem: HotSearch): Boolean {
                return oldItem.id == newItem.id
            }

            /**
             * Contents compare with HotSearch's equals, so a row is rebound only when equals
             * reports a difference.
             */
            override fun areContentsTheSame(oldItem: HotSearch, newItem: HotSearch): Boolean {
                return oldItem == newItem
            }
        }
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchRecommendItemNewViewHolder(
            ItemSearchHotRecommendBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_hot_recommend,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates this holder type, so the cast holds for rows made here.
        holder as SearchRecommendItemNewViewHolder
        val item: HotSearch = getItem(position)
        // This adapter holds no adapter callback, so binding always fails
        throw NullPointerException("adapterCallback")
    }

    // The holder keeps no reference to its binding; only the root view goes to RecyclerView.
    class SearchRecommendItemNewViewHolder(
        binding: ItemSearchHotRecommendBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
