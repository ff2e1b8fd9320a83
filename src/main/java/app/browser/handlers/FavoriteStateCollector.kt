/*
 * Collects the favorite flag and forwards each Boolean to SelectedStateApplier, suspending until
 * the flow ends or the coroutine is cancelled; the scope argument is unused.
 */
package app.browser.handlers

import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.CoroutineScope

class FavoriteStateCollector(private val fragment: BrowserFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.favoriteStateViewModel.isFavorite.collect(SelectedStateApplier(fragment))
    }
}
