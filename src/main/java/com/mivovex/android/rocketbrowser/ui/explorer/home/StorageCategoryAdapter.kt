/*
 * Binds StorageCategory cells for the home grid: title, count, and a tap that hands the category
 * back. Submitted lists are diffed by file type, so a category keeps its cell and is rebound only
 * when its fields change.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.databinding.ItemStorageCategoryBinding
import storage.StorageCategory

/** The home's category grid: one cell per category with its file count; a tap hands the category to [onClick]. */
class StorageCategoryAdapter(private val onClick: (StorageCategory) -> Unit) : ListAdapter<StorageCategory, StorageCategoryAdapter.Holder>(DIFF) {

    class Holder(val binding: ItemStorageCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemStorageCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.categoryTitle.text = item.title
        // StorageCategory.None is added without a count.
        holder.binding.categoryCount.text = if (item === StorageCategory.None) "" else item.count.toString()
        /**
         * The handler is set on every bind, replacing the previous item's handler on a recycled
         * cell.
         */
        util.ViewUtils.onClick(holder.itemView) { onClick(item) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<StorageCategory>() {
            // The file type identifies a category, so two categories with the same type would be
            // treated as one row.
            override fun areItemsTheSame(oldItem: StorageCategory, newItem: StorageCategory) = oldItem.fileType == newItem.fileType
            // This uses StorageCategory's equals, so a new count rebinds the cell.
            override fun areContentsTheSame(oldItem: StorageCategory, newItem: StorageCategory) = oldItem == newItem
        }
    }
}
