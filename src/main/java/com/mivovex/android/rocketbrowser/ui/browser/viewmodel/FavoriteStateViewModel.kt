package com.mivovex.android.rocketbrowser.ui.browser.viewmodel

import androidx.lifecycle.ViewModel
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
}
