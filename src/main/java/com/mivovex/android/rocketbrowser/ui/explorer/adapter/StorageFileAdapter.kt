/*
 * Binds FileItem rows for the folder browser, taking icons from BaseFileItemAdapter.iconOf and
 * showing a folder's item count or a file's size. The owner sets editMode and fills selectedItems,
 * and this adapter reads both only while binding, so a change shows once rows are rebound. Taps,
 * long presses and box changes go to the ExplorerCallback. In edit mode a tap toggles the box, and
 * the box's listener then reports the change.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.adapter

import util.ViewUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CheckedChangeListener
import app.explorer.ExplorerCallback
import app.file.FileItem
import app.folders.FolderNames
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ItemExplorerFileBinding

/**
 * The folder browser's entries. In [editMode] each row shows its box, checked for the
 * [selectedItems]; a tap then toggles the box.
 */
class StorageFileAdapter(private val callback: ExplorerCallback) : ListAdapter<Any, StorageFileAdapter.Holder>(DIFF) {

    class Holder(val binding: ItemExplorerFileBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Setting this notifies nothing, so rows pick up the new value only on their next bind.
     */
    var editMode = false

    /**
     * Membership uses FileItem's equals and hashCode, and this adapter only reads the set, never
     * writes it.
     */
    val selectedItems = HashSet<FileItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemExplorerFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every list item must be a FileItem, since anything else fails this cast, and DIFF casts
        // the same way.
        val item = getItem(position) as FileItem
        val binding = holder.binding
        val context = binding.root.context
        binding.fileIcon.setImageResource(BaseFileItemAdapter.iconOf(item))
        binding.fileName.text = item.displayName
        // A well-known folder shows its Chinese name after its item count.
        binding.fileInfo.text = if (item.isDirectory) {
            // listOfNotNull drops the folder name when FolderNames has none, so the text is then
            // just the count.
            listOfNotNull(context.getString(R.string.explorer_folder_info, item.fileCount), FolderNames.folderNames[item.displayName])
                .joinToString("  ")
        } else {
            Formatter.formatFileSize(context, item.size)
        }
        // The old listener is detached first because setting isChecked fires it, and on a recycled
        // row it would report a change for the previously bound item.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = item in selectedItems
        ViewUtils.setVisible(binding.checkBox, editMode)
        binding.checkBox.setOnCheckedChangeListener(CheckedChangeListener(1, callback, item))
        // toggle goes through the box's listener, so a tap in edit mode is reported the same way
        // as a direct tap on the box.
        ViewUtils.onClick(binding.root) { if (editMode) binding.checkBox.toggle() else callback.onItemClick(item) }
        binding.root.setOnLongClickListener {
            callback.onItemLongClick(item)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Rows match when their paths match, so an entry whose size or count changed is
            // updated in place instead of being replaced.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as FileItem).path == (newItem as FileItem).path

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
