/*
 * Starts ShortCutEntryLoader in viewModelScope and exposes the short_cut_entry table as a
 * StateFlow passed through MappedFlow. Room runs the query again whenever that table changes. The
 * list reads empty until the first result arrives, and collection stops 5 seconds after the last
 * subscriber leaves.
 */
package com.mivovex.android.rocketbrowser.ui.browser.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ShortCutEntryCallable
import handlers.ShortCutEntryLoader
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.shortcut.ShortCutRepository
import store.MappedFlow

/**
 * 快捷方式入口列表ViewModel
 */
class ShortCutEntryViewModel : ViewModel(), KoinComponent {

    val dbLazy = inject<ShortCutRepository>()

    val shortCutEntries: StateFlow<Any?>

    init {
        viewModelScope.launch(block = ShortCutEntryLoader(this))
        val dao = dbLazy.value.database
        // The query selects every row and takes no arguments, hence the bind count of 0.
        val query = RoomSQLiteQuery.acquire("select * from short_cut_entry", 0)
        val tables = arrayOf("short_cut_entry")
        val table = ShortCutEntryCallable(dao, query, 1)
        val entryFlow = CoroutinesRoom.createFlow(dao.database, false, tables, table)
        shortCutEntries = MappedFlow(entryFlow, 14).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList<Any>())
    }
}
