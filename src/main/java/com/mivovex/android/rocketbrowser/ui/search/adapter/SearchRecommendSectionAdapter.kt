/*
 * Single-row section adapter that shows the hot-search list in an inner Flexbox RecyclerView with
 * a collapse toggle. A full bind hands a snapshot of items to the inner SearchRecommendAdapter.
 * The toggle runs ToggleSectionAction, which flips expanded and notifies with payload 1, so only
 * visibility and button state are refreshed.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.RecommendCallback
import com.mivovex.android.rocketbrowser.databinding.ItemSearchRecommendSectionBinding
import com.google.android.flexbox.FlexboxLayoutManager
import model.HotSearch

class SearchRecommendSectionAdapter(
    val adapterCallback: RecommendCallback
) : RecyclerView.Adapter<SearchRecommendSectionAdapter.SearchRecommendSectionViewHolder>() {
    /**
     * Callers fill this list; changes show only after a notify call, since binding reads it then.
     */
    val items = ArrayList<HotSearch>()

    /**
     * Starts expanded; both bind paths read it and ToggleSectionAction flips it.
     */
    var expanded = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchRecommendSectionViewHolder {
        return SearchRecommendSectionViewHolder(
            ItemSearchRecommendSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: SearchRecommendSectionViewHolder,
        position: Int
    ) {
        // Copying gives the inner ListAdapter a list that later edits to items cannot change.
        val list = items.toList()
        val expanded = expanded
        val callback = adapterCallback
        if (list.isEmpty()) {
            return
        }

        holder.binding.run {
            // A reused holder keeps its inner adapter and layout manager, so they are set up only
            // on its first bind.
            if (recyclerView.adapter == null) {
                val adapter = SearchRecommendAdapter(callback)
                recyclerView.adapter = adapter
                recyclerView.layoutManager =
                    FlexboxLayoutManager(holder.itemView.context)
            }
            (recyclerView.adapter as? SearchRecommendAdapter)?.submitList(list)
            util.ViewUtils.setVisible(recyclerView, expanded)
            // Selected marks the collapsed state, the inverse of expanded.
            btnToggle.isSelected = !expanded
            util.ViewUtils.onClick(btnToggle, ToggleSectionAction(holder))
        }
    }

    override fun onBindViewHolder(
        holder: SearchRecommendSectionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind, which super forwards to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    // Payload 1 refreshes only visibility and the toggle, leaving the inner list
                    // untouched.
                    1 -> {
                        val expanded = expanded
                        holder.binding.run {
                            util.ViewUtils.setVisible(recyclerView, expanded)
                            btnToggle.isSelected = !expanded
                        }
                    }

                    else -> {
                        // Any other payload falls back to a full bind.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        }
    }

    /**
     * One row whenever there is data, so an empty list shows no section at all.
     */
    override fun getItemCount() = if (items.isNotEmpty()) 1 else 0

    class SearchRecommendSectionViewHolder(
        val binding: ItemSearchRecommendSectionBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
