/*
 * Handles the folder browser's result for an editable file list. On RESULT_OK with a folder, it
 * copies or moves the selection there, according to "ChooseMode". It shows a success or failure
 * toast and then reloads the list.
 */
package com.mivovex.android.rocketbrowser.ui.explorer

import util.ToastUtils
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.csxx.cbrowser.R
import java.io.File

/**
 * Kind 9: an editable file list gets
 * the folder picked in the folder browser ("SelectedFolder") and copies ("ChooseMode" 1) or moves
 * (2) the selection there, then reloads.
 */
class FolderPickResultCallback(private val owner: Any?, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The owner must be a BaseExplorerEditableActivity, or this cast throws.
        val activity = owner as BaseExplorerEditableActivity<*>
        val data = result.data
        val folder = data?.getStringExtra("SelectedFolder")
        // A cancelled pick, or a result without a folder, does nothing.
        if (result.resultCode != Activity.RESULT_OK || folder == null) return
        // Any mode other than 1 or 2, including a missing extra (-1), does nothing.
        when (data.getIntExtra("ChooseMode", -1)) {
            // The first lambda gets the operation's success flag for the toast; the second reloads
            // the list.
            1 -> activity.viewModel.copy(activity, File(folder), {
                if (it) ToastUtils.show(activity, R.string.text_copy_success) else ToastUtils.show(activity, R.string.text_copy_failed)
            }, { activity.loadData() })
            2 -> activity.viewModel.move(activity, File(folder), {
                if (it) ToastUtils.show(activity, R.string.text_move_success) else ToastUtils.show(activity, R.string.text_move_failed)
            }, { activity.loadData() })
        }
    }
}
