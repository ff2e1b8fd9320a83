/*
 * Handles the confirm click of the move bar. In pick mode it copies (chooseMode 1) or moves
 * (chooseMode 2) the selection into the current folder and reports through ExplorerClickHandler
 * kinds 0 and 1. Otherwise it returns the current folder's absolute path and chooseMode to the
 * caller and finishes.
 */
package app.explorer

import util.ViewUtils
import android.app.Activity
import android.content.Intent
import android.view.View
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerActivity

class FolderChooseClickHandler(
    private val chooseMode: Int,
    private val activity: StorageExplorerActivity,
    private val pickMode: Boolean
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The bar is hidden first on every path, so it disappears even when chooseMode matches
        // neither 1 nor 2.
        ViewUtils.hide(activity.binding.moveActionContainer)
        if (pickMode) {
            val folder = activity.storageViewModel.currentFolder()
            if (chooseMode == 1) {
                activity.viewModel.copy(activity, folder, ExplorerClickHandler(activity, 0), ExplorerActionLambda(activity, 1))
            } else if (chooseMode == 2) {
                activity.viewModel.move(activity, folder, ExplorerClickHandler(activity, 1), ExplorerActionLambda(activity, 2))
            }
        } else {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("SelectedFolder", activity.storageViewModel.currentFolder().absolutePath)
                putExtra("ChooseMode", chooseMode)
            })
            activity.finish()
        }
    }
}
