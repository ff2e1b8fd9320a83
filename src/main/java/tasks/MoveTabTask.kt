package tasks

import app.browser.store.UserAgentRepositoryImpl
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope

/** Makes the user agent with this id the preferred one. */
class MoveTabTask(private val viewModel: BrowserViewModel, private val id: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * This throws ClassCastException unless databaseLazy holds a UserAgentRepositoryImpl.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.databaseLazy.value as UserAgentRepositoryImpl).setPreferredAgent(id)
    }
}
