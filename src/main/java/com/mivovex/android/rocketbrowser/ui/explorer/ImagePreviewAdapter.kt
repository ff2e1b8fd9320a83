/*
 * Shows each FileItem as a full-screen image page. DiffUtil matches items by path and redraws one
 * only when the whole item differs.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.file.FileItem
import coil.load
import java.io.File

/** Pages of [ImagePreviewActivity]: one full-screen image per file. */
class ImagePreviewAdapter : ListAdapter<FileItem, ImagePreviewAdapter.ImageHolder>(DIFF) {

    /**
     * The holder's root view is the image view itself, with no layout inflated.
     */
    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        /**
         * Fills the parent so each page takes the whole screen; FIT_CENTER keeps the whole image
         * in view without cropping.
         */
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // Coil loads straight from the file path, not from the item's content URI.
        holder.imageView.load(File(getItem(position).path))
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<FileItem>() {
            // Same path means the same item; contents are compared with FileItem's equals.
            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem) = oldItem.path == newItem.path
            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem) = oldItem == newItem
        }
    }
}
