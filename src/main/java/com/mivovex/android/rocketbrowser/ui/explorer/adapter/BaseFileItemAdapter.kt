/*
 * Binds a list of FileItem rows through ListAdapter, which diffs each submitted list with DIFF on
 * a background thread and rebinds only the rows that changed. Each row gets an icon looked up by
 * exact MIME type, the display name, a locale-formatted size and a tap handler that passes the
 * bound item to onClick. StorageFileAdapter and FileItemAdapter also use the companion's iconOf
 * and mimeTypeIcons to pick their row icons.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.adapter

import util.ViewUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.file.FileItem
import com.csxx.cbrowser.R
import com.mivovex.android.rocketbrowser.databinding.ItemFileBinding

/** A plain file list: icon, name and size per row; a tap hands the file to [onClick]. */
open class BaseFileItemAdapter(private val onClick: (FileItem) -> Unit) :
    ListAdapter<FileItem, BaseFileItemAdapter.Holder>(DIFF) {

    class Holder(val binding: ItemFileBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        /**
         * This looks up only the exact MIME type, not iconOf's checks, so a folder or an image row
         * gets whatever the map holds for its type, or else the default. For example,
         * "application/zip" shows icon_file_zip and "text/plain" shows the default.
         */
        holder.binding.fileIcon.setImageResource(mimeTypeIcons.getOrDefault(item.mimeType, R.drawable.icon_file_default))
        holder.binding.fileName.text = item.displayName
        /**
         * formatFileSize picks the unit from the byte count and the context's locale, so 1536
         * bytes reads as about 1.5 kB.
         */
        holder.binding.fileSize.text = Formatter.formatFileSize(holder.itemView.context, item.size)
        /**
         * The lambda captures this bind's item, so a recycled row calls back with the item it now
         * shows, not the one it showed before.
         */
        ViewUtils.onClick(holder.itemView) { onClick(item) }
    }

    companion object {
        /** The icon of each MIME type that has its own. */
        val mimeTypeIcons = mapOf(
            "application/pdf" to R.drawable.icon_file_pdf,
            "application/msword" to R.drawable.icon_file_word,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to R.drawable.icon_file_word,
            "application/vnd.ms-excel" to R.drawable.icon_file_excel,
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to R.drawable.icon_file_excel,
            "application/vnd.ms-powerpoint" to R.drawable.icon_file_ppt,
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to R.drawable.icon_file_ppt,
            "application/vnd.android.package-archive" to R.drawable.icon_file_apk,
            "application/zip" to R.drawable.icon_file_zip,
        )

        /** The icon of a row: folder, image, video, audio, or the MIME type's own (ActivityLauncher.getFileIcon's rule). */
        fun iconOf(item: FileItem): Int = when {
            // Folders are checked first, so they never reach the MIME lookup. Images are tested
            // before videos, so an item that passes both checks gets the image icon.
            item.isDirectory -> R.drawable.icon_folder
            item.isImage() -> R.drawable.icon_file_image
            item.isVideo() -> R.drawable.icon_file_video
            // Any audio subtype, such as "audio/mpeg", matches by this prefix instead of through
            // the map.
            item.mimeType.startsWith("audio/") -> R.drawable.icon_audio_default
            else -> mimeTypeIcons.getOrDefault(item.mimeType, R.drawable.icon_file_default)
        }

        val DIFF = object : DiffUtil.ItemCallback<FileItem>() {
            // Two rows are the same entry when their ids match, so a renamed or resized file keeps
            // its row and is only rebound. areContentsTheSame then uses FileItem's equals to
            // decide whether that rebind is needed.
            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem) = oldItem == newItem
        }
    }
}
