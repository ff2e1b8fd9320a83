/*
 * Adds a shortcut by its id through the fragment's view model on the IO dispatcher, then shows a
 * success or failure toast and logs the error message on failure. No refresh follows a success
 * here.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.rocketbrowser.ui.shortcut.ItemLinkShortCutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import entity.ShortCutItem as ShortCut
import logging.AppLog

class ItemLinkAddHandler(
    private val fragment: ItemLinkShortCutFragment,
    private val shortCut: ShortCut,
) {
    suspend operator fun invoke() {
        val viewModel = fragment.mViewModel.value
        val id = shortCut.id
        // Only the id is sent to the view model; no other field of the shortcut is read.
        val response = withContext(Dispatchers.IO) { viewModel.addShortCutById(id) }
        if (response is Result.Success) {
            util.ToastUtils.show(fragment, "添加成功")
        } else if (response is Result.Error) {
            util.ToastUtils.show(fragment, "添加失败")
            AppLog.log("error , ${response.error.errorMessage}")
        }
    }
}
