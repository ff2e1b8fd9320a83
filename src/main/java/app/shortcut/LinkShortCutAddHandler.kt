/*
 * Adds a shortcut by its id through the fragment's view model on the IO dispatcher and then, back
 * in the caller's context, shows a toast for the outcome, also logging the error message when the
 * add fails.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutNewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.ShortCutItem as ShortCut
import logging.AppLog

class LinkShortCutAddHandler(
    private val fragment: LinkShortCutNewFragment,
    private val shortCut: ShortCut,
    // Handed in by the caller but never run by this handler.
    private val onAdded: () -> Unit,
) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value
        val id = shortCut.id
        val response = withContext(Dispatchers.IO) { viewModel.addShortCutById(id) }
        // A success is reported only by the toast; no refresh follows.
        if (response is Result.Success) {
            util.ToastUtils.show(fragment, "添加成功")
        } else if (response is Result.Error) {
            util.ToastUtils.show(fragment, "添加失败")
            // A result that is neither Success nor Error produces no toast and no log.
            AppLog.log("error , ${response.error.errorMessage}")
        }
    }
}
