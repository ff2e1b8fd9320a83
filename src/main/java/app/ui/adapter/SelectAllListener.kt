/*
 * Keeps a row's check state and the screen's select-all checkbox in step, with the variant chosen
 * by viewType. Variant 0 insets an image tile and passes the change to the adapter callback. The
 * history and favorite variants first record the row's id in the fragment's view model and copy
 * that selection into the adapter while it is in selection mode. They then recompute the
 * select-all checkbox and refresh the selection menu. Each programmatic change to that checkbox is
 * made with its listener detached and then reattached, so the update does not re-enter select-all
 * handling.
 */
package app.ui.adapter

import android.widget.CompoundButton
import app.favorites.TitleRow
import app.favorites.callbacks.FavoritesCallback
import app.favorites.callbacks.HistoryCallback
import app.favorites.handlers.FavoritesCheckListener
import app.favorites.handlers.HistoryCheckListener
import app.favorites.model.BrowseHistory
import app.favorites.model.Favorite
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemImageViewHolder
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment
import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment
import com.mivovex.android.rocketbrowser.ui.favorites.adapter.BrowserHistoryAdapter
import com.mivovex.android.rocketbrowser.ui.favorites.adapter.FavoritesAdapter

/**
 * Check listener for an image tile (variant 0), a history row (variant 1) or a favorite row (any other variant).
 * What the three values hold depends on the variant:
 * image tile: holder, adapter callback, item; history and favorite rows: adapter callback, item, holder.
 */
class SelectAllListener(
    val viewType: Int,
    val holder: Any,
    val adapterCallback: Any,
    val item: Any
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Each constructor value is cast by variant, so a value of the wrong type for the given
     * viewType throws ClassCastException here.
     */
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        when(viewType) {
            0 -> {
                val holder = holder as ExplorerItemImageViewHolder
                val callback = adapterCallback as AdapterCallback
                val item = item as ListItem
                // Worked example: at density 2.0 a checked tile gets 32 px on every side, and
                // unchecking resets it to 0.
                val imageContainer = holder.binding.imageContainer
                // a checked image gets a 16dp inset
                val padding = if (isChecked) {
                    val context = holder.itemView.context
                    (16 * context.resources.displayMetrics.density).toInt()
                } else {
                    0
                }
                imageContainer.setPadding(padding, padding, padding, padding)
                // The inset is applied before the callback runs, so the tile looks selected by the
                // time the callback sees the change.
                callback.onChecked(item, isChecked)
            }
            1 -> {
                // In this variant holder carries the callback, adapterCallback the history entry
                // and item the view holder, so the casts do not follow the parameter names.
                val callback = holder as HistoryCallback
                val history = adapterCallback as BrowseHistory
                val viewHolder = item as BrowserHistoryAdapter.HistoryItemViewHolder
                viewHolder.bindingAdapterPosition
                val fragment = callback as HistoryFragment
                val id = history.id
                // Selection is kept by history id in the view model, which makes the view model
                // the source the adapter copy and the checkbox are built from.
                if (isChecked) {
                    fragment.viewModel.selectedIds.add(id)
                } else {
                    fragment.viewModel.selectedIds.remove(id)
                }
                val adapter = fragment.adapter
                val ids = fragment.viewModel.selectedIds
                // Outside selection mode the adapter's own id list is left untouched; inside it,
                // the list is replaced wholesale so it matches the view model.
                if (adapter.selectionMode) {
                    adapter.selectedIds.clear()
                    adapter.selectedIds.addAll(ids)
                }
                // title rows cannot be selected, so they do not count
                var size = fragment.items?.size ?: 0
                fragment.items?.let { rows ->
                    for (row in rows) {
                        if (row is TitleRow) {
                            size--
                        }
                    }
                }
                val selectedCount = fragment.viewModel.selectedIds.size
                val selectAllListener = fragment.selectAllListener
                if (selectedCount == size) {
                    // Detaching first stops the isChecked assignment from firing selectAllListener
                    // as if the user had tapped it.
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                    fragment.binding.selectAllCheckbox.isChecked = true
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(selectAllListener)
                } else {
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                    fragment.binding.selectAllCheckbox.isChecked = false
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(selectAllListener)
                }
                // The menu is refreshed only after the id lists and checkbox reflect the new
                // selection.
                fragment.updateSelectionMenu()
                fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                val model = fragment.viewModel
                val selectedIds = model.selectedIds
                // This second pass sets the checkbox again from model.items and needs at least one
                // selected id, so an empty list stays unchecked; its value replaces the one set
                // above.
                fragment.binding.selectAllCheckbox.isChecked =
                    model.items.size == selectedIds.size && selectedIds.isNotEmpty()
                // The checkbox ends with a new HistoryCheckListener in variant 1 rather than
                // fragment.selectAllListener.
                fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(HistoryCheckListener(fragment, 1))
            }
            else -> {
                // As in the history variant, holder carries the callback, adapterCallback the
                // favorite and item the view holder.
                val callback = holder as FavoritesCallback
                val favorite = adapterCallback as Favorite
                val viewHolder = item as FavoritesAdapter.FavoritesItemViewHolder
                viewHolder.bindingAdapterPosition
                val fragment = callback as FavoritesFragment
                val id = favorite.id
                if (isChecked) {
                    fragment.viewModel.selectedIds.add(id)
                } else {
                    fragment.viewModel.selectedIds.remove(id)
                }
                val adapter = fragment.adapter
                val ids = fragment.viewModel.selectedIds
                if (adapter.selectionMode) {
                    adapter.selectedIds.clear()
                    adapter.selectedIds.addAll(ids)
                }
                val items = fragment.items
                // Favorites count every row, with no title rows subtracted; when items is null the
                // box is treated as not all selected.
                val allSelected = items != null && fragment.viewModel.selectedIds.size == items.size
                val selectAllListener = fragment.selectAllListener
                if (allSelected) {
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                    fragment.binding.selectAllCheckbox.isChecked = true
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(selectAllListener)
                } else {
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                    fragment.binding.selectAllCheckbox.isChecked = false
                    fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(selectAllListener)
                }
                fragment.updateSelectionMenu()
                fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(null)
                val model = fragment.viewModel
                val selectedIds = model.selectedIds
                fragment.binding.selectAllCheckbox.isChecked =
                    model.items.size == selectedIds.size && selectedIds.isNotEmpty()
                // This branch ends the same way, with a new FavoritesCheckListener in variant 1
                // attached to the checkbox.
                fragment.binding.selectAllCheckbox.setOnCheckedChangeListener(FavoritesCheckListener(fragment, 1))
            }
        }
    }
}
