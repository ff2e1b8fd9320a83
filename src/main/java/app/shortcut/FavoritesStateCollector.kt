/*
 * Collects the view model's favorites flow and passes each emitted result, with the fragment, to
 * collectFavorites; invoke suspends for as long as the flow keeps emitting.
 */
package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.FavoritesShortCutFragment

class FavoritesStateCollector(private val fragment: FavoritesShortCutFragment) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value
        viewModel.favorites.collect { result ->
            collectFavorites(fragment, result)
        }
    }
}
