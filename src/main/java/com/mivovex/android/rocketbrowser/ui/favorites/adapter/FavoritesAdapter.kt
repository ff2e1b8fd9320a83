package com.mivovex.android.rocketbrowser.ui.favorites.adapter

import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import callback.AdapterCallback

import coil.load

import com.mivovex.android.rocketbrowser.databinding.ItemFavoritesBinding
import com.csxx.cbrowser.R

import entity.Favorite

/**
 * Adapter for favorite rows. Check state lives in selectedIds, keyed by Favorite.id, so it
 * survives recycling and list updates.
 */
class FavoritesAdapter(private val adapterCallback: AdapterCallback) :
    ListAdapter<Favorite, RecyclerView.ViewHolder>(diffCallback) {

    class FavoritesItemViewHolder(val binding: ItemFavoritesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Favorite, selectionEnabled: Boolean, adapterCallback: AdapterCallback) {

            // Shows the checkbox only while selection is enabled
            util.ViewUtils.setVisible(binding.checkbox, selectionEnabled)
            // The listener captures this item and reads bindingAdapterPosition only when the box
            // changes, so it reports the row's current position. It keeps the adapter's
            // selectedIds in step too, so a rebound row shows the user's tick.
            if (selectionEnabled) {
                binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                    (bindingAdapter as? FavoritesAdapter)?.selectedIds?.let { if (isChecked) it.add(item.id) else it.remove(item.id) }
                    adapterCallback.onItemCheckedChange(bindingAdapterPosition, item, isChecked)
                }
            } else {
                // A recycled holder would otherwise keep a listener that reports changes for the
                // item it showed before.
                binding.checkbox.setOnCheckedChangeListener(null)
            }

            // Registers the click handler on the item's root view
            util.ViewUtils.onClick(
                binding.root,
                FavoritesItemClickHandler(
                    selectionEnabled,
                    this,
                    adapterCallback,
                    item
                )
            )
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * This function is called by RecyclerView to set the data in the item view.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item
     * at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FavoritesItemViewHolder

        val item = getItem(position)

        Log.e("xxxxxxxxxx", "onBindViewHolder1: $position   ${selectedIds.contains(item.id)}")

        val selectionEnabled = this.selectionEnabled
        val checked = selectedIds.contains(item.id)
        // The state is restored before bind attaches this item's listener, and with the previous
        // item's listener dropped, so adapterCallback hears no change it did not make.
        holder.binding.checkbox.setOnCheckedChangeListener(null)
        holder.binding.checkbox.isChecked = checked
        holder.bind(item, selectionEnabled, adapterCallback)

        // Flag 0 is Base64.DEFAULT. Of a data URI only the payload after the comma is decoded, and
        // Base64.decode throws on input it cannot parse.
        val icon = item.icon?.let {
            val decodedByte = if (it.contains(",")) {
                Base64.decode(it.split(",").last(), 0)
            } else {
                Base64.decode(it, 0)
            }
            BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
        }
        // decodeByteArray returns null for bytes it cannot read, so an absent or unreadable
        // favicon falls back to the default icon.
        if (icon != null) {
            holder.binding.favicon.load(icon)
        } else {
            holder.binding.favicon.load(R.drawable.icon_default_link)
        }
        holder.binding.title.text = item.title
        holder.binding.url.text = item.url
    }

    /**
     * This function is called by RecyclerView to create the view holders that are used to
     * display items in the data set.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return The newly created ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(attachToParent: Boolean) = ItemFavoritesBinding.inflate(inflater, parent, attachToParent)
        // RecyclerView adds the item view itself; parent is passed only so layout params come from
        // it.
        return FavoritesItemViewHolder(inflate(false))
    }

    /**
     * Setting this refreshes no rows; a payload of 1 re-runs bind for the new mode.
     */
    var selectionEnabled = false
        get() = field

    private val selectedIds = HashSet<Int>()

    fun updateSelection(ids: Set<Int>) {
        // While selection is off, the call is ignored and the previous ids stay.
        if (!selectionEnabled) return
        selectedIds.clear()
        selectedIds.addAll(ids)
        // Payload 2 runs only the checkbox branch below, so titles and favicons are not decoded
        // again.
        notifyItemRangeChanged(0, itemCount, 2) // 片段刷新
    }

    /**
     * This function is called by RecyclerView to bind [ViewHolder] to the item view.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item
     * @param position The position of the item within the adapter's data set.
     * @param payloads The payloads to update the item with.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base class forwards to the two-argument overload for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder as FavoritesItemViewHolder

            val item = getItem(position)

            Log.e("xxxxxxxxxx", "onBindViewHolder2: $position   ${selectedIds.contains(item.id)}")

            payloads.forEach {
                when (it) {
                    // Re-runs bind only, which sets checkbox visibility and listeners; check state
                    // and texts are untouched.
                    1 -> {
                        val selectionEnabled = this.selectionEnabled
                        holder.bind(item, selectionEnabled, adapterCallback)
                    }

                    2 -> {
                        val checked = selectedIds.contains(item.id)
                        holder.binding.checkbox.isChecked = checked
                    }

                    else -> {
                        // Any other payload gets a full bind, once for each such payload in the
                        // list.
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }

            }
        }
    }

    companion object {

        /**
         * Rows match by id; any difference under Favorite's equals rebinds the row in full.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Favorite>() {
            override fun areItemsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
                return oldItem == newItem
            }

        }
    }
}
