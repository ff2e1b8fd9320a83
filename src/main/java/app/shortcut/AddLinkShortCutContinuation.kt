/*
 * Adds an existing shortcut by its id and toasts the outcome, logging the message on failure.
 * Unlike addCustomShortCut, it neither reloads the list nor closes the screen.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutFragment
import entity.ShortCutItem
import logging.AppLog

suspend fun LinkShortCutFragment.addLinkShortCut(shortCut: ShortCutItem) {
    when (val result = viewModel.addShortCutById(shortCut.id)) {
        is Result.Success -> {
            util.ToastUtils.show(this, "添加成功")
        }
        is Result.Error -> {
            util.ToastUtils.show(this, "添加失败")

            AppLog.d("error , ${result.error.errorMessage}")
        }
        else -> Unit
    }
}
