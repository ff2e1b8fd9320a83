/*
 * Feeds menu items into a RecyclerView and picks a toggle row or a plain row for each item. Every
 * row is bound to the owning MenuBottomSheet and an action listener. When a new list is submitted,
 * ListAdapter diffs it against the old one using diffCallback. If only the enabled flag or only
 * the selected flag changed, a payload applies just that flag through updateEnabled or
 * updateSelected. Any other change calls the holder's bind, which resets the row's state from the
 * item and attaches new click listeners.
 */
package com.mivovex.android.rocketbrowser.dialog

import util.ViewUtils
import util.SkinUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mivovex.android.rocketbrowser.databinding.LayoutMenuItemNormalBinding
import com.mivovex.android.rocketbrowser.databinding.LayoutMenuItemToggleBinding
import app.dialog.MenuItem
import app.dialog.MenuItemActionListener
import app.dialog.ToggleCheckedListener
import theme.ThemeUtils

class MenuAdapter(
    val dialog: MenuBottomSheet,
    val listener: MenuItemActionListener
) : ListAdapter<MenuItem, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Items are matched by id and then compared with ==. Because MenuItem supports copy, ==
         * compares all its properties, so any changed property marks the row as changed.
         */
        val diffCallback = object : DiffUtil.ItemCallback<MenuItem>() {
            override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
                return oldItem == newItem
            }

            // Payload 1 means only enabled changed, 2 means only selected changed; any other
            // difference, both of them included, falls back to the default payload and a full
            // rebind.
            override fun getChangePayload(oldItem: MenuItem, newItem: MenuItem): Any? {
                // Example: old is enabled=true, selected=false and new is enabled=false,
                // selected=false. Copying old with enabled=false equals new, so the payload is 1.
                // If selected had also flipped, neither copy would match and the default would be
                // used.
                return when {
                    oldItem.copy(enabled = newItem.enabled) == newItem -> 1
                    oldItem.copy(selected = newItem.selected) == newItem -> 2
                    else -> super.getChangePayload(oldItem, newItem)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Toggle items get 2 and the rest get 1. onCreateViewHolder tests only for 2, so these
        // values must stay in step with it.
        return if (getItem(position).isToggle) 2 else 1
    }

    /**
     * A common base for both row types, so the payload path can call partial updates without
     * knowing the concrete holder.
     */
    abstract class BaseMenuItemViewHolder(
        layout: ConstraintLayout
    ) : RecyclerView.ViewHolder(layout) {
        abstract fun bind(
            dialog: MenuBottomSheet,
            item: MenuItem,
            listener: MenuItemActionListener
        )

        open fun updateEnabled(item: MenuItem) {}
        open fun updateSelected(item: MenuItem) {}
    }

    class MenuItemToggleViewHolder(val binding: LayoutMenuItemToggleBinding) :
        BaseMenuItemViewHolder(binding.root) {
        companion object {
            /**
             * Passed as the typeface style, where 0 is Typeface.NORMAL, so a recycled row is reset
             * to the normal style.
             */
            const val DEFAULT_STATE = 0
        }

        override fun bind(
            dialog: MenuBottomSheet,
            item: MenuItem,
            listener: MenuItemActionListener
        ) {
            binding.text.apply {
                // The checked listener is removed before isChecked is set from the item and
                // attached again at the end. Otherwise, restoring a recycled row's state would
                // report a change to a listener.
                setOnCheckedChangeListener(null)
                setTypeface(null, DEFAULT_STATE)
                // The toggle shows the titleRes text when it is off and the titleOnRes text when
                // it is on.
                textOff = itemView.context.resources.getText(item.titleRes)
                setCompoundDrawablesWithIntrinsicBounds(
                    null, SkinUtils.attrDrawable(
                        itemView.context, item.iconRes, ThemeUtils.getInstance(itemView.context).currentSkin
                    ), null, null
                )
                textOn = itemView.context.resources.getText(item.titleOnRes)
                isChecked = item.checked
                isSelected = item.selected
                isEnabled = item.enabled

                // The whole row takes clicks, not just the toggle.
                ViewUtils.onClick(binding.root, ToggleItemClickHandler(this@MenuItemToggleViewHolder))
                setOnCheckedChangeListener(
                    ToggleCheckedListener(listener,dialog,item,this@MenuItemToggleViewHolder)
                )
            }
        }

        override fun updateEnabled(item: MenuItem) {
            binding.text.apply {
                isEnabled = item.enabled
            }
        }

        override fun updateSelected(item: MenuItem) {
            binding.text.apply {
                isSelected = item.selected
            }
        }


    }

    class MenuItemNormalViewHolder(val binding: LayoutMenuItemNormalBinding) :
        BaseMenuItemViewHolder(binding.root) {
        override fun bind(
            dialog: MenuBottomSheet,
            item: MenuItem,
            listener: MenuItemActionListener
        ) {
            val binding = binding
            binding.text.apply {
                setText(item.titleRes)
                setCompoundDrawablesWithIntrinsicBounds(
                    null, SkinUtils.attrDrawable(
                        itemView.context, item.iconRes, ThemeUtils.getInstance(itemView.context).currentSkin
                    ), null, null
                )
                isSelected = item.selected
                isEnabled = item.enabled

                // The handler holds the item bound here, so each bind sets a new handler instead
                // of reusing the previous item's one.
                ViewUtils.onClick(this, MenuItemClickHandler(listener,dialog,item,this@MenuItemNormalViewHolder))
            }
        }

        override fun updateEnabled(item: MenuItem) {
            binding.text.apply {
                isEnabled = item.enabled
            }
        }

        override fun updateSelected(item: MenuItem) {
            binding.text.apply {
                isSelected = item.selected
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return if (viewType == 2) {
            // Both layouts are inflated with attachToParent false, because RecyclerView attaches
            // the row itself.
            MenuItemToggleViewHolder(
                LayoutMenuItemToggleBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        } else {
            MenuItemNormalViewHolder(
                LayoutMenuItemNormalBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates BaseMenuItemViewHolder
        // subclasses.
        holder as BaseMenuItemViewHolder
        val item = getItem(position)
        holder.bind(dialog, item, listener)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as BaseMenuItemViewHolder
        // An empty list means a full rebind, which the base method forwards to the two-argument
        // overload. The default payload from getChangePayload also arrives as an empty list.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
            return
        }
        // Several payloads can arrive together when changes are merged before a bind, so each one
        // is applied in turn. The item is read again from the current list, and any value other
        // than 1 or 2 is ignored.
        payloads.forEach {
            when (it) {
                1 -> {
                    val item = getItem(position)
                    viewHolder.updateEnabled(item)
                }
                2 -> {
                    val item = getItem(position)
                    viewHolder.updateSelected(item)
                }
                else -> Unit
            }
        }
    }
}
