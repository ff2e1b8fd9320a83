package handlers

import android.os.Build
import android.os.Environment
import app.browser.handlers.BrowserActivityAction
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import permission.PermissionResultListener

/**
 * The menu's file-explorer permission request: kind 1 media permissions (API 33+), kind 2 write
 * storage. Closes the explanation dialog; once granted, opens the explorer, or the all-files
 * access settings first where that access is still missing (API 30+).
 */
class PermissionCallback(
    private val activity: BrowserActivity,
    private val kind: Int
) : PermissionResultListener {
    override fun onPermissionResult(granted: Boolean) {
        activity.permissionDialog?.dismiss()
        if (granted) {
            if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                BrowserActivityAction(activity, 4)()
            } else {
                BrowserActivityAction(activity, 3)()
            }
        }
    }
}
