/*
 * Shows one row with the current page's title and url and a copy button. onCreateViewHolder builds
 * ItemCurrentUrlBinding by hand and throws if a required view is missing. onBindViewHolder then
 * fills the row and wires the button to CopyUrlAction with the callback and url. Assigning title
 * or url makes no notify call here, so whoever sets them has to refresh the adapter.
 */
package com.mivovex.android.rocketbrowser.ui.search.adapter

import util.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callback.CopyCallback
import com.mivovex.android.rocketbrowser.databinding.ItemCurrentUrlBinding
import com.csxx.cbrowser.R

class CurrentUrlAdapter(
    val callback: CopyCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var title = ""
    var url = ""

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_current_url, parent, false)
        // Holds the id of the first required view that could not be found
        var missingId = R.id.btn_copy
        // Each lookup runs only if the previous view was found. missingId is advanced before each
        // lookup, so on failure it names the first absent id. iv_search_link must exist in the
        // layout, although the binding does not keep it.
        val btnCopy: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.btn_copy)
        if (btnCopy != null) {
            missingId = R.id.iv_search_link
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_search_link) != null) {
                missingId = R.id.tv_search_link
                val tvSearchLink: TextView? = ViewBindings.findChildViewById(view, R.id.tv_search_link)
                if (tvSearchLink != null) {
                    missingId = R.id.tv_search_link_address
                    val tvSearchLinkAddress: TextView? =
                        ViewBindings.findChildViewById(view, R.id.tv_search_link_address)
                    if (tvSearchLinkAddress != null) {
                        val binding = ItemCurrentUrlBinding(
                            view as ConstraintLayout,
                            btnCopy,
                            tvSearchLink,
                            tvSearchLinkAddress
                        )
                        return CurrentUrlViewHolder(binding)
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name, so the message points at
        // the missing layout entry rather than a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        // The row count is fixed at 1 whatever url holds, so the row exists even before any url is
        // set.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CurrentUrlViewHolder
        val title = title
        val url = url
        val callback = callback

        // A blank url (empty or whitespace only) returns before touching the views or the click
        // listener, so a recycled row keeps whatever it showed before.
        if (url.isBlank()) return

        val binding = viewHolder.binding
        binding.tvSearchLink.text = title
        binding.tvSearchLinkAddress.text = url
        // The url is captured at bind time, so a later change to url is only what gets copied
        // after the row is rebound.
        ViewUtils.onClick(binding.btnCopy, CopyUrlAction(callback, url))
    }

    class CurrentUrlViewHolder(val binding: ItemCurrentUrlBinding) :
        RecyclerView.ViewHolder(binding.root)
}
