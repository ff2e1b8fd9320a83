/*
 * Hands each received list of history items to the fragment's adapter through submitList, passing
 * the list as given.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.HistoryShortCutFragment

class HistoryListSubmitter(private val fragment: HistoryShortCutFragment) {
    suspend operator fun invoke(items: List<Any>) {
        val adapter = fragment.adapter
        adapter.submitList(items)
    }
}
