/*
 * Handles a click on a favorites-screen button, choosing the branch by the action code fixed at
 * construction. Code 0 empties the search box, 1 starts ClearFavoritesAction and then refreshes,
 * and any other value only refreshes.
 */
package app.favorites.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.favorites.ClearFavoritesAction
import com.mivovex.android.rocketbrowser.ui.favorites.FavoritesFragment
import kotlinx.coroutines.launch

/**
 * 收藏列表按钮点击动作，按 action 区分：
 * - 0：清空搜索框文字
 * - 1：在 ViewModel 作用域执行 ClearFavoritesAction，然后退出编辑模式
 * - 其它：退出编辑模式
 */
class FavoritesClickAction(
    private val fragment: FavoritesFragment,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (action) {
            0 -> fragment.binding.etSearch.text?.clear()
            1 -> {
                fragment.viewModel.viewModelScope.launch {
                    ClearFavoritesAction(fragment.viewModel)
                }
                // This runs as soon as launch returns and does not wait for the launched work to
                // finish.
                fragment.viewModel.refresh()
            }
            else -> fragment.viewModel.refresh()
        }
    }
}
