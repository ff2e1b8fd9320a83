/*
 * Shows one row with clipboard text; tapping anywhere on the row hands the callback and that text
 * to ClearClipboardAction. onCreateViewHolder checks the three required views in order. It builds
 * ItemSearchClipboardBinding from the root and the address TextView, and otherwise throws with the
 * missing id's name. Assigning text notifies nothing, so whoever sets it has to refresh the
 * adapter.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import util.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.mivovex.android.rocketbrowser.databinding.ItemSearchClipboardBinding
import com.csxx.cbrowser.R
import app.search.controller.ClipboardCallback

class SearchClipboardAdapter(
    val callback: ClipboardCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var text: CharSequence? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_clipboard, parent, false)
        // Holds the id of the first required view that could not be found
        var missingId = R.id.iv_search_link
        // iv_search_link and tv_search_link must exist in the layout but are not kept; only
        // tv_search_link_address goes into the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_search_link) != null) {
            missingId = R.id.tv_search_link
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_search_link) != null) {
                missingId = R.id.tv_search_link_address
                val tvSearchLinkAddress: TextView? =
                    ViewBindings.findChildViewById(view, R.id.tv_search_link_address)
                if (tvSearchLinkAddress != null) {
                    val binding = ItemSearchClipboardBinding(view as ConstraintLayout, tvSearchLinkAddress)
                    return SearchClipboardViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        // Always one row, even while text is null; the bind below then leaves that row untouched.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchClipboardViewHolder
        val text = text
        val callback = callback

        // Null or zero-length text returns early. Unlike the isBlank check in CurrentUrlAdapter,
        // whitespace-only text is still shown.
        if (text == null || text.isEmpty()) return

        val binding = viewHolder.binding
        binding.tvSearchLinkAddress.text = text
        // The click target is the whole root, and the text is captured now, so the action receives
        // the value displayed at this bind.
        ViewUtils.onClick(binding.root, ClearClipboardAction(callback, text))
    }

    class SearchClipboardViewHolder(val binding: ItemSearchClipboardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
