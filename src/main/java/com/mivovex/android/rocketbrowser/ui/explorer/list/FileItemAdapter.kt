/*
 * Binds FileItem lists with four view types. Folders, other files and videos share the row layout,
 * and images get a tile that Coil loads from the file. The adapter owns editMode and
 * selectedItems, and the owner changes them only through the public methods, each of which rebinds
 * every row. Binding reads both to set each box and each image tile's inset. Taps, box changes
 * and, when selectable, long presses go to the AdapterCallback with a per-type kind number.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list

import util.ViewUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.file.FileItem
import app.ui.adapter.AdapterCallback
import app.ui.adapter.ItemCheckedListener
import app.ui.adapter.ItemClickAction
import app.ui.adapter.ItemLongClickListener
import coil.load
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ItemExplorerFileBinding
import com.mivovex.android.rocketbrowser.databinding.ItemExplorerImageBinding
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.BaseFileItemAdapter
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemDirectoryViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemFileViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemImageViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemVideoViewHolder
import java.io.File

/**
 * The app-files and documents lists: folder, file and video rows and image tiles (view type 11),
 * with an edit mode that shows each row's box. [selectable]: a long press selects.
 */
class FileItemAdapter(private val callback: AdapterCallback, private val selectable: Boolean) :
    ListAdapter<Any?, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Changed only through setEditMode, which rebinds rows when the value actually changes.
     */
    private var editMode = false
    /**
     * Only updateSelection writes this set in this class. A box change is reported to the callback
     * and does not update the set here.
     */
    private val selectedItems = HashSet<Any?>()

    fun enterEditMode() = setEditMode(true)

    fun exitEditMode() = setEditMode(false)

    /**
     * Selection mode and edit mode are the same flag in this adapter.
     */
    fun enterSelectionMode() = enterEditMode()

    fun exitSelectionMode() = exitEditMode()

    /**
     * The elements are copied in, so later changes to the caller's set go unseen, and every row is
     * rebound to show its new box state.
     */
    fun updateSelection(selection: Set<*>) {
        selectedItems.clear()
        selectedItems.addAll(selection)
        notifyItemRangeChanged(0, itemCount)
    }

    fun setSelectedItems(selection: Set<*>) = updateSelection(selection)

    private fun setEditMode(on: Boolean) {
        // Skipping an unchanged value avoids rebinding every row for nothing.
        if (editMode != on) {
            editMode = on
            // Every row rebinds, so each box shows or hides and each image inset follows the new
            // mode.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This assumes every list item is a FileItem.
        val item = getItem(position) as FileItem
        // Folders are tested first and images before videos, in the same order as iconOf, so the
        // view type and the icon always agree.
        return when {
            item.isDirectory -> TYPE_DIRECTORY
            item.isImage() -> TYPE_IMAGE
            item.isVideo() -> TYPE_VIDEO
            else -> TYPE_FILE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_IMAGE -> ExplorerItemImageViewHolder(ItemExplorerImageBinding.inflate(inflater, parent, false))
            TYPE_DIRECTORY -> ExplorerItemDirectoryViewHolder(ItemExplorerFileBinding.inflate(inflater, parent, false))
            TYPE_VIDEO -> ExplorerItemVideoViewHolder(ItemExplorerFileBinding.inflate(inflater, parent, false))
            else -> ExplorerItemFileViewHolder(ItemExplorerFileBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as FileItem
        // The kind numbers go unchanged to the callback's listeners: 0 for folders, 1 for files, 3
        // for videos and 2 for image tiles.
        when (holder) {
            is ExplorerItemImageViewHolder -> bindImage(holder, item)
            is ExplorerItemDirectoryViewHolder -> bindRow(holder.binding, item, 0)
            is ExplorerItemFileViewHolder -> bindRow(holder.binding, item, 1)
            is ExplorerItemVideoViewHolder -> bindRow(holder.binding, item, 3)
        }
    }

    private fun bindRow(binding: ItemExplorerFileBinding, item: FileItem, kind: Int) {
        binding.fileIcon.setImageResource(BaseFileItemAdapter.iconOf(item))
        binding.fileName.text = item.displayName
        binding.fileInfo.text = if (item.isDirectory) {
            binding.root.context.getString(R.string.explorer_folder_info, item.fileCount)
        } else {
            Formatter.formatFileSize(binding.root.context, item.size)
        }
        bindCheckBox(binding.checkBox, item, ItemCheckedListener(callback, item, kind))
        bindClicks(binding.root, binding.checkBox, item, kind)
    }

    private fun bindImage(holder: ExplorerItemImageViewHolder, item: FileItem) {
        // Coil loads the file itself as the tile's image and cancels any load still running on
        // this view when the tile is reused.
        holder.binding.image.load(File(item.path))
        // The inset is set here, before the box is bound, because bindCheckBox sets isChecked with
        // no listener attached and so never insets the tile itself.
        inset(holder, editMode && item in selectedItems)
        // SelectAllListener kind 0's work (that class stays out of the build with its favorites kinds).
        bindCheckBox(holder.binding.checkBox, item) { _, checked ->
            inset(holder, checked)
            callback.onChecked(item, checked)
        }
        bindClicks(holder.binding.root, holder.binding.checkBox, item, 2)
    }

    // A checked tile is inset by 16dp.
    private fun inset(holder: ExplorerItemImageViewHolder, checked: Boolean) {
        // At density 3.0, 16dp becomes 48 pixels on every side, and toInt truncates any fraction.
        val padding = if (checked) (16 * holder.itemView.resources.displayMetrics.density).toInt() else 0
        holder.binding.imageContainer.setPadding(padding, padding, padding, padding)
    }

    private fun bindCheckBox(box: CheckBox, item: FileItem, listener: CompoundButton.OnCheckedChangeListener) {
        // The listener is detached first because setting isChecked fires it, and on a recycled
        // view it still belongs to the previous item.
        box.setOnCheckedChangeListener(null)
        box.isChecked = item in selectedItems
        ViewUtils.setVisible(box, editMode)
        box.setOnCheckedChangeListener(listener)
    }

    // In edit mode a tap toggles the row's box; otherwise it opens the item.
    private fun bindClicks(root: View, box: CheckBox, item: FileItem, kind: Int) {
        val open = ItemClickAction(callback, item, kind)
        // editMode is read at tap time, so switching modes takes effect without rebinding the
        // click handler.
        ViewUtils.onClick(root) { if (editMode) box.toggle() else open(it) }
        // Passing null clears the handler, so on a list that is not selectable a long press runs
        // no handler.
        root.setOnLongClickListener(if (selectable) ItemLongClickListener(callback, item, kind) else null)
    }

    companion object {
        const val TYPE_DIRECTORY = 10
        /** An image tile: one column of the app-files grid. */
        const val TYPE_IMAGE = 11
        const val TYPE_FILE = 12
        const val TYPE_VIDEO = 13

        val DIFF = object : DiffUtil.ItemCallback<Any?>() {
            // FileItems match by path, and any other value matches by equality.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                if (oldItem is FileItem && newItem is FileItem) oldItem.path == newItem.path else oldItem == newItem

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
