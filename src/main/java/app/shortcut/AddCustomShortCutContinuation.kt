/*
 * Saves a custom shortcut through the activity's view model. On success it toasts, reloads the
 * shortcut list and closes the activity; on error it toasts and logs the error message.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.shortcut.AddCustomActivity
import logging.AppLog

suspend fun AddCustomActivity.addCustomShortCut(shortCutData: HistoryShortCut) {
    when (val result = viewModel.addCustomShortCut(shortCutData.item)) {
        is Result.Success -> {
            util.ToastUtils.show(this, "添加成功")
            viewModel.loadShortCuts()
            finish()
        }
        is Result.Error -> {
            util.ToastUtils.show(this, "添加失败")
            AppLog.d("error , ${result.error.errorMessage}")
        }
        else -> Unit
    }
}
