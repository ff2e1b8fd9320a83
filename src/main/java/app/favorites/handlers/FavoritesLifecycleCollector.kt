/*
 * Runs the edit-state collector and the list collector side by side while the fragment is at least
 * STARTED. repeatOnLifecycle cancels both when the lifecycle drops below STARTED and relaunches
 * them on the next start.
 */
package app.favorites.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment
import kotlinx.coroutines.launch

/**
 * 收藏列表 Fragment 生命周期循环：在 STARTED 期间收集编辑状态与列表数据。
 */
suspend fun favoritesLifecycleBlock(favoritesFragment: FavoritesFragment) {
    favoritesFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { favoritesFragment.FavoritesStartCollector() }
        launch { favoritesFragment.FavoritesListCollector() }
    }
}
