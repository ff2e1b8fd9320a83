package com.mivovex.android.rocketbrowser.ui.browser.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.browser.store.FavoritesRepositoryImpl
import entity.Favorite
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.FavoritesRepository
import tasks.FavoriteStateTransform

/**
 * 收藏状态ViewModel
 */
class FavoriteStateViewModel : ViewModel(), KoinComponent {

    val koinLazy = inject<FavoritesRepository>()

    val urlState = MutableStateFlow<String?>(null)
    /**
     * mapLatest cancels the pending transform when a new URL arrives. The initial null is
     * transformed too.
     */
    val isFavorite = urlState.mapLatest(FavoriteStateTransform(1, this))

    /** Adds the page at urlState as a favorite (the icon is not kept: favorites store an icon path). */
    fun addFavorite(title: String, icon: Bitmap?) {
        val url = urlState.value ?: return
        val dao = (koinLazy.value as FavoritesRepositoryImpl).getFavoriteDao()
        viewModelScope.launch {
            dao.__db.withTransaction { dao.__insertAdapter.insert(Favorite(id = 0, title = title, url = url)) }
            // The URL is given again so isFavorite reads the favorites anew.
            urlState.value = null
            yield()
            urlState.value = url
        }
    }

    /** Removes the page at urlState from the favorites. */
    fun deleteFavorite() {
        val url = urlState.value ?: return
        val dao = (koinLazy.value as FavoritesRepositoryImpl).getFavoriteDao()
        viewModelScope.launch {
            dao.__db.withTransaction { dao.__db.openHelper.writableDatabase.execSQL("delete from favorite where url = ?", arrayOf(url)) }
            // The URL is given again so isFavorite reads the favorites anew.
            urlState.value = null
            yield()
            urlState.value = url
        }
    }
}
