/*
 * Each time the fragment reaches STARTED, runs collectFavoritesState for it; that work is
 * cancelled when the fragment stops and started again on the next start, and invoke suspends until
 * the fragment is destroyed.
 */
package app.shortcut

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.shortcut.FavoritesShortCutFragment

class FavoritesLifecycleCollector(private val fragment: FavoritesShortCutFragment) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectFavoritesState(fragment)
        }
    }
}
