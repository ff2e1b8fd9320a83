/*
 * Holds the favorites list state for the UI. A keyword from search feeds refreshSignal, whose
 * latest value selects the repository's favorites flow. That flow is shared as favoriteFlow.
 * uiState switches between normal and edit mode.
 */
package com.mivovex.android.rocketbrowser.ui.favorites.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uimodel.EditMode
import uimodel.ListMode
import uimodel.NormalMode

class FavoritesViewModel : ViewModel(), KoinComponent {
    private val repository: KeyRepository by inject()
    val uiState = MutableStateFlow<ListMode>(NormalMode)
    private val refreshSignal = MutableStateFlow<Any?>(null)

    /**
     * A new keyword cancels the previous query. Setting an equal keyword emits nothing, so nothing
     * is re-queried.
     */
    val favoriteFlow = refreshSignal.flatMapLatest {
        repository.favoritesFlow(it as String?)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This derives from the shared StateFlow, so it reuses favoriteFlow's single repository query.
     */
    val isEmpty = favoriteFlow.map { it.isEmpty() }

    val selectedIds = hashSetOf<Int>()

    /** Only the favorites whose title or URL holds [keyword] (all when blank). */
    fun search(keyword: String?) {
        refreshSignal.value = keyword
    }

    fun getIds(): Set<Int> {
        // This uses the current snapshot, which is empty until the first emission arrives.
        return favoriteFlow.value.map { it.id }.toSet()
    }

    fun refresh() = uiState.update {
        if (it is EditMode) {
            NormalMode
        } else {
            it
        }
    }
}
