/*
 * Click handler for one shortcut entry; the callback must be a BrowserFragment, and the
 * coordinator is made visible before any branch runs.
 */
package com.mivovex.android.rocketbrowser.ui.browser.adapter

import android.view.View
import callback.ShortCutAdapterCallback
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesActivity
import entity.ShortCutEntryItem as ShortCutEntry

/** 按入口类型打开链接或收藏页 */
internal class EntryClickAction(
    private val fragment: ShortCutAdapterCallback,
    private val entry: ShortCutEntry
) : (View) -> Unit {
    override fun invoke(it: View) {
        val frag = fragment as BrowserFragment
        frag.coordinatorVisibleState.value = true
        val url = entry.url
        // Type 1 opens url. Types 2 and 3 open favorites when flag is set, with kind 1 for type 3
        // and 0 for type 2, and otherwise open url. Other types, or a null url, open nothing.
        when (entry.type) {
            1 -> if (url != null) frag.openUrl(url, true)
            2, 3 -> {
                if (entry.flag) {
                    val kind = if (entry.type == 3) 1 else 0
                    FavoritesActivity.openFavorites(kind, frag.requireContext())
                } else if (url != null) {
                    frag.openUrl(url, true)
                }
            }
        }
    }
}
