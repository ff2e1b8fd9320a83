/*
 * Shows a single section card that holds the search history. The card contains a nested
 * RecyclerView of SearchHistoryAdapter rows laid out by FlexBoxMaxLinesLayout, plus edit,
 * delete-all and toggle controls. The card exists only while items is non-empty. The expanded flag
 * doubles as edit mode: setExpanded posts the EXPANDED payload, and the payload bind calls
 * updateSection. updateSection pushes selectionMode into the inner adapter, sends it EDIT_MODE,
 * swaps the edit icon for the delete-all button and schedules a DispatchTask after DELAY_MILLIS.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import util.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callback.SearchAdapterCallback
import com.mivovex.android.rocketbrowser.databinding.ItemSearchHistorySectionBinding
import com.mivovex.android.rocketbrowser.views.FlexBoxMaxLinesLayout
import com.csxx.cbrowser.R
import model.SearchHistory
import app.task.DispatchTask

class SearchHistorySectionAdapter(
    adapterCallback: SearchAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adapterCallback: SearchAdapterCallback = adapterCallback
    /**
     * Public and mutable; this adapter neither observes it nor notifies when it changes, so
     * whoever edits it must notify. Binds read a snapshot of it through toList.
     */
    val items = ArrayList<SearchHistory>()
    var expanded = false
        private set

    /**
     * Setting the same value again returns early, so no redundant payload bind is queued. Position
     * 0 is notified because the card is the only row.
     */
    fun setExpanded(value: Boolean) {
        if (expanded == value) return
        expanded = value
        notifyItemChanged(0, EXPANDED)
    }

    /** Edit mode is the expanded state (EditModeAction enters it, the snackbar's action leaves it). */
    fun setEditMode(value: Boolean) = setExpanded(value)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_history_section, parent, false)
        // Holds the id of the first required view that could not be found
        var missingId = R.id.btn_delete_all
        val btnDeleteAll: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btn_delete_all)
        if (btnDeleteAll != null) {
            missingId = R.id.btn_toggle
            val btnToggle: ImageView? = ViewBindings.findChildViewById(view, R.id.btn_toggle)
            if (btnToggle != null) {
                missingId = R.id.iv_delete
                val ivDelete: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_delete)
                if (ivDelete != null) {
                    missingId = R.id.recycler_view
                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.recycler_view)
                    if (recyclerView != null) {
                        missingId = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                            val binding = ItemSearchHistorySectionBinding(
                                view as ConstraintLayout,
                                btnDeleteAll,
                                btnToggle,
                                ivDelete,
                                recyclerView
                            )
                            return SearchHistorySectionViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        // 0 or 1: the whole history is one card, so 5 entries still give a count of 1.
        return if (items.isNotEmpty()) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchHistorySectionViewHolder
        // Takes a snapshot, so the inner list and the delayed tasks do not see later edits to
        // items.
        val list = items.toList()
        val expanded = expanded
        val adapterCallback = adapterCallback
        if (list.isEmpty()) return

        val binding = viewHolder.binding
        val builder = binding.recyclerView
        // The nested adapter and layout manager are created once per view holder and reused on
        // rebinds. Replacing them each time would discard the inner adapter's current list and its
        // selectionMode.
        if (builder.adapter == null) {
            builder.adapter = SearchHistoryAdapter(adapterCallback)
            builder.layoutManager = FlexBoxMaxLinesLayout(viewHolder.itemView.context).apply {
                // Limits the row flow to two lines; btnToggle below is wired to
                // ToggleMaxLinesAction with the same list.
                setMaxLine(2)
            }
        }
        // Runs after the inner adapter exists, so the cast in updateSection succeeds and
        // selectionMode is set before submitList. For a freshly created inner adapter the item
        // count is still 0, so its EDIT_MODE range is empty.
        viewHolder.updateSection(list, expanded)
        (builder.adapter as? SearchHistoryAdapter)?.apply {
            // ListAdapter diffs the new snapshot against the previous list off the main thread,
            // matching rows by keyword.
            submitList(list)
            // Together with the task posted inside updateSection, each full bind posts two delayed
            // DispatchTasks, each one 200 ms after its own call.
            builder.postDelayed(DispatchTask(viewHolder, list, 18), DELAY_MILLIS)
        }
        // Click handlers are reattached with the current list on every full bind; payload binds
        // leave them as set here.
        ViewUtils.onClick(binding.ivDelete, EditModeAction(adapterCallback))
        ViewUtils.onClick(binding.btnDeleteAll, ClearHistoryAction(adapterCallback))
        ViewUtils.onClick(binding.btnToggle, ToggleMaxLinesAction(viewHolder, list))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as SearchHistorySectionViewHolder
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
            return
        }

        for (payload in payloads) {
            when (payload) {
                EXPANDED -> {
                    val items = items.toList()
                    val expanded = expanded
                    viewHolder.updateSection(items, expanded)
                }

                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    class SearchHistorySectionViewHolder(
        val binding: ItemSearchHistorySectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun updateSection(
            items: List<SearchHistory>,
            expanded: Boolean
        ) {
            // Returns without changes while the nested adapter does not exist yet, which is the
            // case only before the first full bind.
            val adapter = binding.recyclerView.adapter as? SearchHistoryAdapter ?: return
            adapter.selectionMode = expanded
            // Sends EDIT_MODE to every row, so SearchHistoryAdapter only toggles close-button
            // visibility. With 7 rows, for example, this covers positions 0 to 6.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, EDIT_MODE)
            // Exactly one of the two controls is visible: the expanded state shows the delete-all
            // button, the collapsed state shows the edit icon.
            ViewUtils.setVisible(binding.btnDeleteAll, expanded)
            ViewUtils.setVisible(binding.ivDelete, !expanded)
            binding.recyclerView.postDelayed(DispatchTask(this, items, 18), DELAY_MILLIS)
        }
    }

    companion object {
        private const val EDIT_MODE = 1
        private const val EXPANDED = 2
        /**
         * Delay in milliseconds before each posted DispatchTask runs.
         */
        private const val DELAY_MILLIS = 200L
    }
}
