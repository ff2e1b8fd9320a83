/*
 * Hands the given list straight to the fragment adapter's submitList.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.FavoritesShortCutFragment

fun FavoritesShortCutFragment.submitShortCutList(result: List<Any?>) {
    adapter.submitList(result)
}
