/*
 * Adds a favorite shortcut through the fragment's view model and reports the outcome with a toast.
 * Errors are also logged.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.shortcut.FavoritesShortCutFragment
import kotlinx.coroutines.flow.update
import logging.AppLog

suspend fun FavoritesShortCutFragment.addFavoriteShortCut(shortCut: FavoriteShortCut) {
    val viewModel=this.viewModel;
    when (val result = viewModel.addFavoriteShortCut(shortCut.item)) {
        is Result.Success -> {
            util.ToastUtils.show(this, "添加成功")
            // update applies the increment atomically, so each success emits a new count to
            // anything collecting refreshCount.
            viewModel.refreshCount.update {
                it+1
            }
        }
        is Result.Error -> {
            util.ToastUtils.show(this, "添加失败")
            AppLog.d("error , ${result.error.errorMessage}")
        }
        else -> Unit
    }
}
