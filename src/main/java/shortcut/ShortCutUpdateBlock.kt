package shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel
import entity.ShortCutEntryItem
import kotlinx.coroutines.CoroutineScope

/** Removes a home entry (the grid's remove badge): on the server, then from short_cut_entry. */
fun shortCutUpdateBlock(viewModel: ShortCutEntryViewModel, entry: ShortCutEntryItem): suspend CoroutineScope.() -> Result<*> =
    { viewModel.dbLazy.value.deleteShortCut(entry.id) }
