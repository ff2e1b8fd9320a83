package app.browser.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.AppLog
import app.util.PermissionResultListener
import com.mivovex.android.rocketbrowser.ui.browser.BrowserActivity
import kotlin.jvm.internal.l_2

class BrowserActivityCallback(
    val activity: BrowserActivity,
    val type: Int
) : ActivityResultCallback<ActivityResult>, PermissionResultListener {

    /**
     * Type 1 saves the image to the gallery once permission is granted; every other type downloads
     * it instead. The permission dialog is dismissed in both cases.
     */
    override fun onResult(granted: Boolean) {
        when (type) {
            1 -> {
                activity.permissionDialog?.dismiss()
                if (granted) {
                    l_2.h(activity, {
                        saveImageToGallery(it)
                    })
                }
            }

            else -> {
                activity.permissionDialog?.dismiss()
                if (granted) {
                    l_2.h(activity, {
                        downloadImage(it)
                    })
                }
            }
        }
    }

    /**
     * After returning from the storage settings screen, write permission is requested, whatever
     * the result.
     */
    override fun onActivityResult(result: ActivityResult) {
        AppLog.log("Splash", "onActivityResult for manageExternalStorage")
        l_2.h(activity, {
            requestWriteExternalPermission(it)
        })
    }
}
