/*
 * Shows browser shortcut entries in a RecyclerView, followed by one extra "add" tile that is not
 * part of the submitted list. The ListAdapter diff tracks the entries, getItemCount adds the tile,
 * and getItemViewType tells the two apart by position. Edit mode is adapter state read at every
 * bind: toggling it sends payload 1 over the entries, so each holder rebinds in place with the
 * remove button and different click handlers. Entry icons come from fixed root drawables, a web
 * URL, or inline base64 image data.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import callback.ShortCutAdapterCallback
import listeners.ShortCutLongClickListener
import entity.ShortCutEntryItem as ShortCutEntry
import theme.ThemeUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.mivovex.android.rocketbrowser.databinding.ItemShortCutEntryBinding
import com.csxx.cbrowser.R

class ShortCutEntryAdapter(private val adapterCallback: ShortCutAdapterCallback) :
    ListAdapter<ShortCutEntry, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Entries are matched by id, and content is compared with ==, so the entry type's equality
         * decides whether a matched entry is rebound.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ShortCutEntry>() {
            override fun areItemsTheSame(oldItem: ShortCutEntry, newItem: ShortCutEntry): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ShortCutEntry, newItem: ShortCutEntry): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Size of the most recently submitted list, set when the list is submitted and before the diff
     * is applied; setEditMode uses it as the range to notify, which leaves out the add tile.
     */
    var listSize: Int = 0
    private var editMode: Boolean = false

    /**
     * Passing the current mode returns early, so no rebind is sent.
     */
    fun setEditMode(mode: Boolean) {
        if (mode == editMode) {
            return
        }
        editMode = mode
        // payload 1 rebinds the entries without a full refresh
        notifyItemRangeChanged(0, listSize, 1)
    }

    // view type 1 is a shortcut entry, 2 is the trailing "add" item
    override fun getItemViewType(position: Int): Int {
        // super.getItemCount is the list size without the tile. With 4 entries, positions 0 to 3
        // are entries and position 4 is the tile; with a null or empty list, position 0 is the
        // tile alone.
        return if (position < super.getItemCount()) {
            1
        } else {
            2
        }
    }


    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * Both overloads record the size, so listSize is set whichever one a caller uses; a null list
     * counts as 0.
     */
    override fun submitList(
        list: MutableList<ShortCutEntry>?,
        commitCallback: Runnable?
    ) {
        listSize = list?.size ?: 0
        super.submitList(list, commitCallback)
    }

    override fun submitList(list: MutableList<ShortCutEntry>?) {
        listSize = list?.size ?: 0
        super.submitList(list)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        holder as ShortCutEntryViewHolder
        // With no payload the full bind runs. With payloads, each one is handled in turn, so a
        // value repeated in the list binds the holder that many times.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                when (it) {
                    (1) -> {
                        val item = getItem(position)
                        holder.bind(item, editMode, adapterCallback)
                    }

                    (2) -> {
                        holder.bindAddButton(adapterCallback)

                    }

                    else -> {
                        // Any other payload value falls back to the base payload method, which
                        // runs the full two-argument bind.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ShortCutEntryViewHolder
        when (getItemViewType(position)) {
            (1) -> {
                val item = getItem(position)
                holder.bind(item, editMode, adapterCallback)
            }

            (2) -> {
                holder.bindAddButton(adapterCallback)
            }
        }
    }

    /**
     * viewType is ignored: entries and the tile use the same layout, which bind or bindAddButton
     * then fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShortCutEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShortCutEntryViewHolder(binding)
    }

    class ShortCutEntryViewHolder(
        private val binding: ItemShortCutEntryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val TYPE_UNKNOWN = 0
        }

        /**
         * Sets the icon, title, remove-button visibility and listeners on each call, because the
         * holder may be recycled from another entry or from the other mode.
         */
        fun bind(item: ShortCutEntry, editMode: Boolean, adapterCallback: ShortCutAdapterCallback) {
            binding.apply {
                text.text = item.title

                val isRoot = item.isRoot

                // root entries of type 3 (history) and 2 (favorites) use fixed icons
                when {
                    // A type 3 or type 2 entry that is not root falls through to its icon field
                    // like any other entry.
                    item.type == 3 && isRoot -> {
                        image.load(R.drawable.icon_history_root)
                    }

                    item.type == 2 && isRoot -> {
                        image.load(R.drawable.icon_favorites_root)
                    }

                    else -> {
                        val url = item.icon
                        if (url.isNullOrBlank()) {
                            image.load(R.drawable.icon_default_link)
                        } else {
                            // Patterns.WEB_URL must match the whole string. A match is handed to
                            // Coil as a URL to fetch; anything else is treated as inline data.
                            if (Patterns.WEB_URL.matcher(url).matches()) {
                                image.load(url)
                            } else {
                                // inline image data; the base64 payload follows the comma of a data URI
                                val base64 =
                                    if (url.contains(",")) url.split(",").last() else url

                                // A url without a comma is decoded whole; with several commas only
                                // the text after the last one is kept. Text that is not valid
                                // base64, or bytes that are no image, show the default link icon.
                                val byteArray = runCatching { Base64.decode(base64, Base64.DEFAULT) }
                                    .getOrDefault(ByteArray(0))
                                // decodeByteArray returns null for an empty array or for bytes it
                                // cannot decode, which leads to the default-icon branch below.
                                val bitmap: Bitmap? = BitmapFactory.decodeByteArray(
                                    byteArray,
                                    0,
                                    byteArray.size
                                )
                                if (bitmap != null) image.load(bitmap) else image.load(R.drawable.icon_default_link)
                            }
                        }
                    }
                }

                util.ViewUtils.setVisible(btnRemove, editMode)

                root.apply {
                    // In edit mode the root's click and long-click listeners are removed, so a
                    // holder bound earlier outside edit mode keeps no handler, and only the remove
                    // button reacts, through EntryOpenAction.
                    if (editMode) {
                        setOnLongClickListener(null)
                        setOnClickListener(null)
                        util.ViewUtils.onClick(btnRemove, EntryOpenAction(adapterCallback, item))
                    } else {
                        // Outside edit mode, a tap goes to EntryClickAction and a long press goes
                        // to ShortCutLongClickListener with the value 2; both carry the bound
                        // entry.
                        util.ViewUtils.onClick(this, EntryClickAction(adapterCallback, item))
                        setOnLongClickListener(ShortCutLongClickListener(2, adapterCallback, item))
                    }
                }
            }
        }

        /**
         * Fills the entry layout with the add icon resolved from the current skin at bind time,
         * the add label, and a ShortCutLaunchAction on the root.
         */
        fun bindAddButton(adapterCallback: ShortCutAdapterCallback) {
            binding.apply {
                image.load(
                    util.SkinUtils.attrDrawable(
                        itemView.context,
                        R.attr.app_skin_icon_entry_add,
                        ThemeUtils.getInstance(itemView.context).currentSkin
                    )
                )
                text.setText(R.string.text_add)
                util.ViewUtils.onClick(root, ShortCutLaunchAction(adapterCallback))
            }
        }
    }
}
