package handlers

import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel
import kotlinx.coroutines.CoroutineScope

/** Reloads the home shortcut entries from the server into short_cut_entry. */
class ShortCutEntryLoader(private val viewModel: ShortCutEntryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dbLazy.value.refreshShortCutEntries()
    }
}
