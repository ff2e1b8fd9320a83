package app.shortcut

import com.mivovex.android.rocketbrowser.ui.shortcut.FavoritesShortCutFragment

/** The favorites rows of the shortcut manager follow the view model (FavoritesStateCollector). */
suspend fun collectFavoritesState(fragment: FavoritesShortCutFragment) = FavoritesStateCollector(fragment)()

/** One favorites emission to the list. */
fun collectFavorites(fragment: FavoritesShortCutFragment, result: List<Any?>) = fragment.submitShortCutList(result)
