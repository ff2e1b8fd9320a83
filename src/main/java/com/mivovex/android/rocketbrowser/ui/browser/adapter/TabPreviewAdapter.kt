/*
 * Shows the open browser tabs as cards in one of three layouts: grid, list or carousel, chosen by
 * layoutMode when each holder is created. The three holder classes bind a tab the same way. Each
 * sets the selected state, the favicon or the skin's default favicon, the preview image and the
 * title, plus one click action on the card and one on its close button. Tabs are matched by id and
 * compared by equality in the diff. No view type is reported, so holders that already exist keep
 * their layout after layoutMode changes, until the RecyclerView creates new ones.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import callback.TabItem
import callback.TabPreviewCallback
import coil.load
import theme.ThemeUtils
import com.mivovex.android.rocketbrowser.databinding.ItemBrowserTabFoldBinding
import com.mivovex.android.rocketbrowser.databinding.ItemBrowserTabGridBinding
import com.mivovex.android.rocketbrowser.databinding.ItemBrowserTabListBinding
import com.csxx.cbrowser.R

class TabPreviewAdapter(private val callback: TabPreviewCallback) :
    ListAdapter<TabItem, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Identity is the tab id and content uses ==, so the tab type's equality decides whether a
         * matched tab is rebound, for example when it becomes selected.
         */
        val diffCallback = object : DiffUtil.ItemCallback<TabItem>() {
            override fun areContentsTheSame(oldItem: TabItem, newItem: TabItem): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: TabItem, newItem: TabItem): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    /**
     * Common parent, so onBindViewHolder can bind any of the three layouts through one cast.
     */
    abstract class BaseTabItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(callback: TabPreviewCallback, item: TabItem)
    }

    class GridTabItemViewHolder(private val binding: ItemBrowserTabGridBinding) :
        BaseTabItemViewHolder(binding) {
        override fun bind(callback: TabPreviewCallback, item: TabItem) {
            binding.apply {
                // Selection is set on every bind, so a recycled card does not keep the state of
                // the tab it showed before.
                root.isSelected = item.selected
                val iconFavicon = this.iconFavicon
                // The fallback runs only when favicon is null, since Coil's load returns a
                // non-null result; the default icon is resolved from the current skin.
                item.favicon?.let {
                    iconFavicon.load(it)
                } ?: iconFavicon.load(
                    util.SkinUtils.attrDrawable(
                        itemView.context,
                        R.attr.app_skin_icon_default_favicon,
                        ThemeUtils.getInstance(itemView.context).getCurrentSkin()
                    )
                )
                val imagePreview = this.imagePreview
                imagePreview.setRadio(1, 1)
                // A null preview clears the image, so a recycled card keeps no earlier tab's.
                imagePreview.load(item.preview)
                val title = this.title
                title.text = item.title
                // The holder itself goes to the click action along with the tab, while the close
                // action gets only the callback and the tab.
                util.ViewUtils.onClick(root, GridTabClickAction(callback, item, this@GridTabItemViewHolder))
                util.ViewUtils.onClick(
                    btnClose,
                    GridTabCloseAction(callback, item)
                )
            }
        }
    }

    class LinearTabItemViewHolder(private val binding: ItemBrowserTabListBinding) :
        BaseTabItemViewHolder(binding) {

        override fun bind(callback: TabPreviewCallback, item: TabItem) {
            binding.apply {
                // Binds like the grid holder, but into the list layout and with the Linear
                // actions.
                root.isSelected = item.selected
                val iconFavicon = this.iconFavicon
                item.favicon?.let {
                    iconFavicon.load(it)
                } ?: iconFavicon.load(
                    util.SkinUtils.attrDrawable(
                        itemView.context,
                        R.attr.app_skin_icon_default_favicon,
                        ThemeUtils.getInstance(itemView.context).getCurrentSkin()
                    )
                )
                val imagePreview = this.imagePreview
                imagePreview.setRadio(1, 1)
                imagePreview.load(item.preview)
                val title = this.title
                title.text = item.title
                util.ViewUtils.onClick(root, LinearTabClickAction(callback, item, this@LinearTabItemViewHolder))
                util.ViewUtils.onClick(
                    btnClose,
                    LinearTabCloseAction(callback, item)
                )
            }
        }
    }

    class CarouselTabItemViewHolder(private val binding: ItemBrowserTabFoldBinding) :
        BaseTabItemViewHolder(binding) {

        override fun bind(callback: TabPreviewCallback, item: TabItem) {
            binding.apply {
                // Binds like the grid holder, but into the fold layout and with the Carousel
                // actions.
                root.isSelected = item.selected
                val iconFavicon = this.iconFavicon
                item.favicon?.let {
                    iconFavicon.load(it)
                } ?: iconFavicon.load(
                    util.SkinUtils.attrDrawable(
                        itemView.context,
                        R.attr.app_skin_icon_default_favicon,
                        ThemeUtils.getInstance(itemView.context).getCurrentSkin()
                    )
                )
                val imagePreview = this.imagePreview
                imagePreview.setRadio(1, 1)
                imagePreview.load(item.preview)
                val title = this.title
                title.text = item.title
                util.ViewUtils.onClick(root, CarouselTabClickAction(callback, item, this@CarouselTabItemViewHolder))
                util.ViewUtils.onClick(
                    btnClose,
                    CarouselTabCloseAction(callback, item)
                )
            }
        }
    }

    /**
     * Every holder created here extends BaseTabItemViewHolder, so the cast holds and bind fills
     * whichever layout the holder was inflated with.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseTabItemViewHolder
        val item = getItem(position)
        holder.bind(callback, item)
    }

    // 0 = carousel (fold), 2 = list, anything else = grid
    var layoutMode = 1

    /**
     * viewType is ignored and layoutMode is read at creation time; the default value 1 falls to
     * the else branch and gives the grid layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (layoutMode) {
            2 -> {
                LinearTabItemViewHolder(
                    ItemBrowserTabListBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            0 -> {
                CarouselTabItemViewHolder(
                    ItemBrowserTabFoldBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            else -> {
                GridTabItemViewHolder(
                    ItemBrowserTabGridBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }
    }
}
