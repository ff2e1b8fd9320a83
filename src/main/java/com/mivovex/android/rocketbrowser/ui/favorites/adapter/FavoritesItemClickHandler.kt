/*
 * Handles a tap on a favorites row and is passed to ViewUtils.onClick as a plain (View) -> Unit.
 * In selection mode it only toggles the row's checkbox. Otherwise it closes the current activity
 * and opens the favorite's URL in BrowserActivity.
 */
package com.mivovex.android.rocketbrowser.ui.favorites.adapter

import android.content.Intent
import android.net.Uri
import android.view.View

import callback.AdapterCallback

import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment

import entity.Favorite

class FavoritesItemClickHandler(
    private val selectionEnabled: Boolean,
    private val holder: FavoritesAdapter.FavoritesItemViewHolder,
    private val adapterCallback: AdapterCallback,
    private val favoriteItem: Favorite) : (View) -> Unit {

    override fun invoke(it: View) {
        if (selectionEnabled) {
            // Toggling fires the listener that bind set on the checkbox, which updates the
            // adapter's selectedIds and reports the change to adapterCallback.
            holder.binding.checkbox.toggle()
        } else {
            val position = holder.bindingAdapterPosition
            // This cast throws ClassCastException unless the callback passed to the adapter is a
            // FavoritesFragment.
            val fragment = adapterCallback as FavoritesFragment

            // finish() only schedules the close, so the fragment is still attached when
            // startActivity runs below.
            fragment.requireActivity().finish()
            val intent = Intent(fragment.activity, BrowserActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.setData(Uri.parse(favoriteItem.url))
            intent.putExtra("RBRequestLoadAd", true)
            fragment.startActivity(intent)
        }
    }
}
