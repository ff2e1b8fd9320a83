/*
 * Runs the shortcut update block for one entry on the IO dispatcher and shows the user any error
 * result.
 */
package app.browser.handlers

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logging.AppLog
import entity.ShortCutEntryItem as ShortCut
import shortcut.shortCutUpdateBlock

suspend fun BrowserFragment.loadShortCuts(shortCut: ShortCut) {
    val viewModel: ShortCutEntryViewModel = shortCutEntryViewModel
    // withContext returns the block's result, and apply runs after control is back on the caller's
    // dispatcher, so the toast is not shown from an IO thread. A result that is not an error gives
    // no feedback.
    withContext(Dispatchers.IO, shortCutUpdateBlock(viewModel, shortCut)).apply {
        if (this is Result.Error) {
            util.ToastUtils.show(this@loadShortCuts, error.errorMessage)
            AppLog.log("error , " + error.errorMessage)
        }
    }
}
