/*
 * Receives the outcome of the runtime storage permission request and of the all-files-access
 * settings screen. For a permission result it first dismisses the explanation dialog shown before
 * the request. Only when granted is true does it schedule MineStartupAction kind 0 or 1 to run
 * once the fragment is resumed. A settings screen result schedules kind 2 in every case, and that
 * kind checks the access itself.
 */
package mine.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.mivovex.android.rocketbrowser.ui.mine.MineFragment
import app.common.launchWhenResumed
import logging.AppLog
import com.permissionx.guolindev.callback.RequestCallback

class MinePermissionCallback(
    private val fragment: MineFragment,
    private val kind: Int
) : RequestCallback, ActivityResultCallback<ActivityResult> {

    override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // Every kind other than 0 takes the write-storage path and schedules startup kind 1.
        when (kind) {
            0 -> run {
                fragment.loadingDialog?.dismiss()
                if (granted) fragment.launchWhenResumed(MineStartupAction(fragment, 0))
            }
            else -> run {
                fragment.loadingDialog?.dismiss()
                if (granted) fragment.launchWhenResumed(MineStartupAction(fragment, 1))
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        AppLog.log("Splash", "onActivityResult for manageExternalStorage")
        fragment.launchWhenResumed(MineStartupAction(fragment, 2))
    }
}
