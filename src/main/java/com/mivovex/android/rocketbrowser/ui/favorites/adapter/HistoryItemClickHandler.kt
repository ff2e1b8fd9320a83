/*
 * Handles a tap on a history row the same way FavoritesItemClickHandler handles a favorites row,
 * but it adds no extra to the intent. In selection mode it toggles the row's checkbox; otherwise
 * it finishes the host activity and opens the entry's URL in BrowserActivity.
 */
package com.mivovex.android.rocketbrowser.ui.favorites.adapter

import android.content.Intent
import android.net.Uri
import android.view.View

import callback.HistoryCallback

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.favorites.HistoryFragment

import entity.BrowseHistory

class HistoryItemClickHandler(
    private val selectionEnabled: Boolean,
    private val holder: BrowserHistoryAdapter.HistoryItemViewHolder,
    private val historyFragment: HistoryCallback,
    private val historyItem: BrowseHistory
) : (View) -> Unit {

    override fun invoke(it: View) {
        if (selectionEnabled) {
            holder.binding.checkbox.toggle()
        } else {
            val position = holder.bindingAdapterPosition
            // This cast throws ClassCastException unless the HistoryCallback given is a
            // HistoryFragment.
            val fragment = historyFragment as HistoryFragment

            // finish() only requests the close, so requireActivity() and startActivity still work
            // afterwards.
            fragment.requireActivity().finish()
            val intent = Intent(fragment.activity, BrowserActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.setData(Uri.parse(historyItem.url))
            fragment.startActivity(intent)
        }
    }
}
