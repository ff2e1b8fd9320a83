package handlers

import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel
import datastore.UserDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Reloads the home shortcut entries from the server into short_cut_entry, once there is a user
 * (the guest login at start-up gives one): asked without a token the server answers 403, which
 * clears the stored user and starts the guest login over.
 */
class ShortCutEntryLoader(private val viewModel: ShortCutEntryViewModel) : suspend (CoroutineScope) -> Unit, KoinComponent {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until a non-blank token is stored, so the refresh never runs without one.
        get<UserDataStore>().tokenFlow.first { !it.isNullOrBlank() }
        // A cleared token stops nothing already past this point.
        viewModel.dbLazy.value.refreshShortCutEntries()
    }
}
