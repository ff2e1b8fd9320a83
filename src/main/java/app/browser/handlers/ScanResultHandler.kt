/*
 * Acts as both a permission callback and an activity-result callback for the fragment.
 */
package app.browser.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.launchWhenResumed
import com.permissionx.guolindev.callback.RequestCallback
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment

class ScanResultHandler(private val fragment: BrowserFragment) :
    ActivityResultCallback<ActivityResult>, RequestCallback {
    /**
     * The permission dialog is dismissed whatever the outcome; only a grant queues
     * BrowserFragmentActions with code 6, to run once the fragment is resumed.
     */
    override fun onResult(isGranted: Boolean, grantedList: List<String>, deniedList: List<String>) = fragment.permissionDialog?.dismiss().let {
        if (isGranted) fragment.launchWhenResumed(BrowserFragmentActions(fragment, 6))
    }

    override fun onActivityResult(result: ActivityResult) = Unit.also {
        // Only RESULT_OK with a non-blank scannedText extra opens input; a cancelled result or
        // text of only spaces does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("scannedText")?.takeIf { it.isNotBlank() }
                ?.let(fragment::openInput)
        }
    }
}
