package app.favorites

import androidx.room.withTransaction
import app.browser.store.FavoritesRepositoryImpl
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.deleteAll
import com.mivovex.android.rocketbrowser.ui.favorites.vm.BrowserHistoryViewModel
import com.mivovex.android.rocketbrowser.ui.favorites.vm.FavoritesViewModel
import org.koin.core.component.get

/** Deletes every favorite; the list follows through the view model's flow. */
suspend fun ClearFavoritesAction(viewModel: FavoritesViewModel) =
    viewModel.get<FavoritesRepositoryImpl>().getFavoriteDao().deleteAll()

/** Deletes every browse-history row. */
suspend fun ClearHistoryAction(viewModel: BrowserHistoryViewModel) =
    viewModel.get<HistoryRepositoryImpl>().getHistoryDao().deleteAll()

/** Deletes the favorites with the given ids, in one transaction. */
suspend fun DeleteFavoritesAction(viewModel: FavoritesViewModel, ids: Set<Int>) {
    // The DAO comes from Koin at each call.
    val dao = viewModel.get<FavoritesRepositoryImpl>().getFavoriteDao()
    // The transaction makes the deletes all-or-nothing. An empty set deletes nothing, and an id
    // with no row is skipped silently.
    dao.__db.withTransaction {
        // Each id is bound as a parameter, one statement per id.
        for (id in ids) dao.__db.openHelper.writableDatabase.execSQL("delete from favorite where id = ?", arrayOf(id))
    }
}

/** The favorites search box's text as the filter (SearchTextWatcher kind 1). */
fun EmitFavoriteAction(viewModel: FavoritesViewModel, keyword: String?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.search(keyword) }

/** The history search box's text as the filter (SearchTextWatcher kind 2). */
fun EmitKeywordAction(viewModel: BrowserHistoryViewModel, keyword: String?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.search(keyword) }

/** Deletes the browse-history rows with the given ids, in one transaction. */
suspend fun DeleteHistoryAction(viewModel: BrowserHistoryViewModel, ids: Set<Int>) {
    // The DAO comes from Koin at each call.
    val dao = viewModel.get<HistoryRepositoryImpl>().getHistoryDao()
    // The transaction makes the deletes all-or-nothing. An empty set or unknown ids delete
    // nothing.
    dao.database.withTransaction {
        for (id in ids) dao.database.openHelper.writableDatabase.execSQL("delete from browse_history where id = ?", arrayOf(id))
    }
}
