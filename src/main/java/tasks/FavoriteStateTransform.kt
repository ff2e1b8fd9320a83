package tasks

import app.browser.store.FavoritesRepositoryImpl
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.FavoriteStateViewModel
import kotlinx.coroutines.flow.first

/**
 * Whether a page URL is among the favorites (a null URL never is); kind 0 reads the favorites of a
 * BrowserViewModel, kind 1 those of a FavoriteStateViewModel.
 */
class FavoriteStateTransform(private val kind: Int, private val owner: Any) : suspend (String?) -> Boolean {
    override suspend fun invoke(url: String?): Boolean {
        // A null URL returns before any view model or database access.
        if (url == null) return false
        // Any kind other than 0 is cast as a FavoriteStateViewModel.
        val repository = if (kind == 0) (owner as BrowserViewModel).bookmarkLazy.value
        else (owner as FavoriteStateViewModel).koinLazy.value
        // first() takes one snapshot of the favorites. URLs must match exactly, so a trailing
        // slash makes a different URL.
        return (repository as FavoritesRepositoryImpl).getFavoriteDao().queryFavorites().first().any { it.url == url }
    }
}
