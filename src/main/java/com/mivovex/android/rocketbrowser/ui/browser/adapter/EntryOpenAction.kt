/*
 * Click handler that runs loadShortCuts for its entry in a coroutine, with the callback cast to
 * BrowserFragment.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import android.view.View
import androidx.lifecycle.lifecycleScope
import callback.ShortCutAdapterCallback
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import entity.ShortCutEntryItem as ShortCutEntry
import app.browser.handlers.loadShortCuts
import kotlinx.coroutines.launch

internal class EntryOpenAction(
    private val fragment: ShortCutAdapterCallback,
    private val entry: ShortCutEntry
) : (View) -> Unit {
    override fun invoke(it: View) {
        val frag = fragment as BrowserFragment
        val scope = frag.viewLifecycleOwner.lifecycleScope
        // The view lifecycle scope cancels the load when the fragment's view is destroyed.
        scope.launch { frag.loadShortCuts(entry) }
    }
}
