/*
 * Passes each shortcut entry list from the view model to a new ShortCutListCollector bound to this
 * fragment.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel

suspend fun BrowserFragment.collectShortCutEntries() {
    val viewModel: ShortCutEntryViewModel = shortCutEntryViewModel
    viewModel.shortCutEntries.collect { ShortCutListCollector(this).emit(it as List<Any>) }
}
