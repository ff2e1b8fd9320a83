/*
 * Shows CheckboxItem rows in a RecyclerView and reports each check-state change through the
 * onCheckedChange callback the owner passes in. The item's current state is also reported on every
 * bind. Rows are diffed by text for identity and by full equality for content, so submitting a new
 * list rebinds only rows whose item changed.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CheckboxItem
import com.mivovex.android.rocketbrowser.databinding.ItemCheckboxBinding

class CheckboxAdapter(val onCheckedChange: (CheckboxItem, Boolean) -> Any?) :
    ListAdapter<CheckboxItem, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CheckboxItem>() {
            override fun areItemsTheSame(oldItem: CheckboxItem, newItem: CheckboxItem): Boolean {
                // Text is the identity key, so two items with the same text count as the same row
                // when diffing.
                return oldItem.text == newItem.text
            }

            override fun areContentsTheSame(oldItem: CheckboxItem, newItem: CheckboxItem): Boolean {
                // Relies on CheckboxItem equality, so any field difference counts as changed
                // content and triggers a rebind.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCheckboxBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CheckBoxItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as CheckBoxItemViewHolder).binding.let { binding ->
            ViewUtils.onClick(binding.root, CheckboxToggleLambda(holder))
            binding.checkbox.let {
                // The previous item's listener is dropped first, so restoring the state of a
                // recycled row reports nothing for that item.
                it.setOnCheckedChangeListener(null)
                it.isChecked = item.checked
                it.text = item.text
                // The listener captures the item of this bind, so a toggle reports the item the
                // row currently shows.
                it.setOnCheckedChangeListener { _, isChecked ->
                    onCheckedChange(item, isChecked)
                }
                // The state shown is reported too, so an item that starts checked is selected
                // without a toggle.
                onCheckedChange(item, item.checked)
            }
        }
    }


    /**
     * Keeps the binding so the checkbox is reached directly. onBindViewHolder casts every holder
     * to this type.
     */
    class CheckBoxItemViewHolder(val binding: ItemCheckboxBinding) :
        RecyclerView.ViewHolder(binding.root)
}
