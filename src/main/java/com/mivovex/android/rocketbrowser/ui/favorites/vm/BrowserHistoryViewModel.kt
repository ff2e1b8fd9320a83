/*
 * Holds the browse-history list state for the UI. A keyword set through search drives
 * refreshSignal, and flatMapLatest swaps to the repository's history flow for that keyword.
 * historyFlow maps that list into ItemRow items and shares it. uiState tracks normal or edit mode,
 * and refresh leaves edit mode.
 */
package com.mivovex.android.rocketbrowser.ui.favorites.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import entity.BrowseHistory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uimodel.EditMode
import uimodel.HistoryViewItem
import app.favorites.ItemRow
import uimodel.ListMode
import uimodel.NormalMode

class BrowserHistoryViewModel : ViewModel(), KoinComponent {
    private val repository: KeyRepository by inject()
    val uiState = MutableStateFlow<ListMode>(NormalMode)
    /**
     * This starts at null, so the first query asks the repository with a null keyword. Because it
     * is a StateFlow, setting the same keyword twice does not query again.
     */
    private val refreshSignal = MutableStateFlow<Any?>(null)

    /**
     * flatMapLatest cancels the previous keyword's repository flow whenever a new keyword arrives.
     */
    private val flow = refreshSignal.flatMapLatest {
        repository.browserHistoryFlow(it as String?)
    }

    /**
     * WhileSubscribed(5000) keeps the query alive for five seconds after the last collector
     * leaves. The value is an empty list until the first emission.
     */
    val historyFlow = flow.map(Companion::mapToUiState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * This is built on the unshared flow, so each collector of isEmpty runs its own repository
     * query.
     */
    val isEmpty = flow.map { it.isEmpty() }

    val selectedIds = hashSetOf<Int>()

    val countState = MutableStateFlow(0).asStateFlow()

    /** The ids checked in the edit mode. */
    fun currentSelection(): Set<Int> = selectedIds.toSet()

    /** Only the pages whose title or URL holds [keyword] (all when blank). */
    fun search(keyword: String?) {
        refreshSignal.value = keyword
    }

    fun getIds(): Set<Int> {
        // This reads only the current snapshot, and it keeps ids from ItemRow entries only. Before
        // any emission it returns an empty set.
        return historyFlow.value.mapNotNull {
            when (it) {
                is ItemRow -> {
                    it.item.id
                }

                else -> {
                    null
                }
            }
        }.toSet()
    }

    fun refresh() = uiState.update {
        // The update is atomic. Only EditMode drops back to NormalMode; any other mode is kept as
        // it is.
        if (it is EditMode) {
            NormalMode
        } else {
            it
        }
    }

    companion object {
        private fun mapToUiState(
            histories: List<BrowseHistory>
        ): List<HistoryViewItem> {
            // Each history becomes one ItemRow in the same order, so an empty list maps to an
            // empty list.
            return histories.map { history ->
                    ItemRow(
                        item = history
                    )
            }
        }
    }
}
