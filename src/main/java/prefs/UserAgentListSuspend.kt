/*
 * A suspend block that gets the UserAgentRepository from Koin through the view model and returns
 * the first list its observeUserAgents flow emits.
 */
package prefs

import app.browser.store.UserAgentRepositoryImpl
import app.repository.UserAgentRepository
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import org.koin.core.component.get

/** Reads the user-agent rows (model.SelectedItem), the preferred one marked. */
class UserAgentListSuspend(
    private val model: BrowserActivityViewModel,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    /**
     * The cast throws ClassCastException if Koin supplies any implementation other than
     * UserAgentRepositoryImpl.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        (model.get<UserAgentRepository>() as UserAgentRepositoryImpl).observeUserAgents().first()
}
