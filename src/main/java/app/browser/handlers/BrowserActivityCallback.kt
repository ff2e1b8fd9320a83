package app.browser.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.AppLog
import permission.PermissionResultListener
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import app.common.launchWhenResumed

class BrowserActivityCallback(
    val activity: BrowserActivity,
    val type: Int
) : ActivityResultCallback<ActivityResult>, PermissionResultListener {

    /**
     * The menu's file-manager permission request: type 1 the media permissions (API 33+), every
     * other type write storage; once granted, BrowserActivityAction 1/2 goes on. The permission
     * dialog is dismissed in both cases.
     */
    override fun onPermissionResult(granted: Boolean) {
        when (type) {
            1 -> {
                activity.permissionDialog?.dismiss()
                if (granted) {
                    activity.launchWhenResumed {
                        BrowserActivityAction(activity, 1)()
                    }
                }
            }

            else -> {
                activity.permissionDialog?.dismiss()
                if (granted) {
                    activity.launchWhenResumed {
                        BrowserActivityAction(activity, 2)()
                    }
                }
            }
        }
    }

    /**
     * After returning from the all-files settings screen (manageStorageLauncher), BrowserActivityAction
     * 3 checks the access, whatever the result.
     */
    override fun onActivityResult(result: ActivityResult) {
        AppLog.log("Splash", "onActivityResult for manageExternalStorage")
        activity.launchWhenResumed {
            BrowserActivityAction(activity, 3)()
        }
    }
}
