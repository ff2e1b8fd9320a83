package com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shortcut.FavoriteShortCut
import app.shortcut.HistoryShortCut
import app.shortcut.ShortCutRepository
import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.uidata.ShortCutUIData
import com.mivovex.android.rocketbrowser.ui.favorites.vm.KeyRepository
import entity.BrowseHistory
import entity.Favorite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shortcut manager: the link catalogue by category (server → Room), the visited pages and the
 * favorites each marked when already on the home page, and the adds that put a link on it.
 */
class ShortCutViewModel(private val shortCutRepository: ShortCutRepository) : ViewModel(), KoinComponent {
    /**
     * The history and favorites flows below call it while the view model is built, so Koin must
     * provide KeyRepository at creation.
     */
    private val keyRepository: KeyRepository by inject()

    /** Bumped to fetch the catalogue again (its "added" marks change with the home page). */
    private val loadCount = MutableStateFlow(0)

    /** Bumped after an add so the favorites/history rows read their "added" marks again. */
    val refreshCount = MutableStateFlow(0)

    /** The catalogue: cached categories first (Loading), then Success on each change of the cache. */
    val shortCutData: Flow<Result<List<ShortCutUIData>>> = loadCount
        .flatMapLatest { shortCutRepository.observeShortCuts() }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

    /** The same catalogue for a category page. */
    val shortCutState: Flow<Result<List<ShortCutUIData>>> get() = shortCutData

    /** Visited pages, each with whether it is already a home shortcut (type 3). */
    val historyShortCuts: Flow<List<Any>> = combine(keyRepository.browserHistoryFlow(), refreshCount) { list, _ ->
        list.filter { it.id >= 0 }.map { HistoryShortCut(it, shortCutRepository.countEntries(3, it.url)) }
    }

    /** Favorites, each with whether it is already a home shortcut (type 2). */
    val favorites: Flow<List<Any?>> = combine(keyRepository.favoritesFlow(), refreshCount) { list, _ ->
        list.filter { it.id >= 0 }.map { FavoriteShortCut(it, shortCutRepository.countEntries(2, it.url)) }
    }

    /**
     * A Success bumps loadCount, and flatMapLatest swaps the old catalogue observation for a new
     * one, so the added marks are read again. An Error leaves the catalogue as it is.
     */
    suspend fun addShortCutById(id: Int): Result<*> = shortCutRepository.addShortCut(id).also { if (it is Result.Success) loadShortCuts() }

    /**
     * Unlike addShortCutById, this and the next two adds bump neither counter; refresh() makes the
     * history and favorites rows count their marks again.
     */
    suspend fun add(item: BrowseHistory): Result<*> = shortCutRepository.addHistoryShortCut(item.title, item.url, item.icon)

    suspend fun addFavoriteShortCut(item: Favorite): Result<*> = shortCutRepository.addFavoriteShortCut(item.title, item.url, item.icon)

    /**
     * A custom link is stored as a history shortcut with no icon, whatever item.icon holds.
     */
    suspend fun addCustomShortCut(item: BrowseHistory): Result<*> = shortCutRepository.addHistoryShortCut(item.title, item.url, null)

    /** The history rows read their marks again. */
    fun refresh() = refreshCount.update { it + 1 }

    /** Fetches the catalogue again. */
    fun loadShortCuts() = loadCount.update { it + 1 }
}
