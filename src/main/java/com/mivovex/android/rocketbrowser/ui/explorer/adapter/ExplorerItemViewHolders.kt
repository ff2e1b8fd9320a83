package com.mivovex.android.rocketbrowser.ui.explorer.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.databinding.ItemExplorerFileBinding
import com.mivovex.android.rocketbrowser.databinding.ItemExplorerImageBinding

/** A folder row of the file lists. */
class ExplorerItemDirectoryViewHolder(val binding: ItemExplorerFileBinding) : RecyclerView.ViewHolder(binding.root)

/** A file row of the file lists (anything but an image or a video). */
class ExplorerItemFileViewHolder(val binding: ItemExplorerFileBinding) : RecyclerView.ViewHolder(binding.root)

/** An image tile of the file lists. */
class ExplorerItemImageViewHolder(val binding: ItemExplorerImageBinding) : RecyclerView.ViewHolder(binding.root)

/** A video row of the file lists. */
class ExplorerItemVideoViewHolder(val binding: ItemExplorerFileBinding) : RecyclerView.ViewHolder(binding.root)
