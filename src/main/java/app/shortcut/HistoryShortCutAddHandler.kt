/*
 * Adds one history entry's item through the fragment's view model on the IO dispatcher, then shows
 * a toast for the outcome back in the caller's context. A success also asks the view model to
 * refresh; an error logs its message.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.shortcut.HistoryShortCutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

class HistoryShortCutAddHandler(
    private val fragment: HistoryShortCutFragment,
    private val entry: HistoryShortCut,
) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value
        val item = entry.item
        val response = withContext(Dispatchers.IO) { viewModel.add(item) }
        if (response is Result.Success) {
            util.ToastUtils.show(fragment, "添加成功")
            // Only the success branch refreshes, so after a failed add the view model's state
            // stays as it was.
            fragment.mViewModel.value.refresh()
        } else if (response is Result.Error) {
            util.ToastUtils.show(fragment, "添加失败")
            // A result that is neither Success nor Error falls through with no toast and no log.
            AppLog.log("error , ${response.error.errorMessage}")
        }
    }
}
