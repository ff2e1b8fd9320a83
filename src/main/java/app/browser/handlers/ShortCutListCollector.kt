/*
 * Submits each shortcut list to the fragment's adapter as a new mutable list and leaves edit mode
 * when the list is empty. It then posts a BrowserViewRefresh with mode 10 to the recycler view
 * after 500 ms.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import entity.ShortCutEntryItem

class ShortCutListCollector(private val fragment: BrowserFragment) {

    suspend fun emit(items: List<Any>) {
        fragment.shortCutEntryAdapter.submitList(items.map { it as ShortCutEntryItem }.toMutableList())
        if (items.isEmpty()) {
            // Leave edit mode when no shortcuts remain and the edit snackbar exists
            val snackbar = try {
                fragment.editSnackbar
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            if (snackbar != null) {
                fragment.shortCutEntryAdapter.setEditMode(false)
                snackbar.dismiss()
            }
        }
        fragment.binding.recyclerView.postDelayed(app.browser.client.BrowserViewRefresh(fragment, 10), 500L)
    }
}
